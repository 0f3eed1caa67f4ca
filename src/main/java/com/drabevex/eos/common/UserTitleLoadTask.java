/*
 * CancelableTask that loadServerInfo runs with a UserDeviceMessage; it holds the manager reference
 * and its dialog hook returns null, supplying no progress dialog.
 */
package com.drabevex.eos.common;

import android.app.ProgressDialog;
import android.content.Context;

import com.drabevex.eos.net.response.MessageBase;
import com.drabevex.eos.net.task.CancelableTask;

/**
 * 진행 다이얼로그를 표시하지 않는 태스크
 */
class UserTitleLoadTask extends CancelableTask {

	final UserDataManager owner;

	UserTitleLoadTask(UserDataManager owner, Context context, MessageBase resp) {
		super(context, resp);
		this.owner = owner;
	}

	@Override
	protected ProgressDialog createProgressDialog() {
		return null;
	}
}
