/*
 * ListLoadTask that loadServerList uses when no progress dialog is wanted; it keeps the manager
 * reference and its dialog hook returns null.
 */
package com.drabevex.eos.common;

import android.app.ProgressDialog;
import android.content.Context;

import com.drabevex.eos.net.task.ListLoadTask;

/**
 * 진행 다이얼로그를 표시하지 않는 서버 리스트 태스크
 */
class ServerListLoadTask extends ListLoadTask {

	final UserDataManager owner;

	ServerListLoadTask(UserDataManager owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	protected ProgressDialog createProgressDialog() {
		return null;
	}
}
