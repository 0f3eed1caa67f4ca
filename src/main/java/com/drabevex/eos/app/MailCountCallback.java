package com.drabevex.eos.app;

import com.drabevex.eos.R;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.net.ResultCallback;
import com.drabevex.eos.net.response.CourseListMessage;

/**
 * Today's mail count for the mail form, from the mailbox's first page (301 D1), stored as
 * MailListLoadCallback stores it: the form also opens from a player popup, before the mailbox.
 */
class MailCountCallback implements ResultCallback {
	final MailSendFragment form;

	MailCountCallback(MailSendFragment o) {
		form = o;
	}

	@Override
	public void onSuccess(Object loadingResponse) {
		UserDataManager.getInstance().getUserInfo().mailSendCount = ((CourseListMessage) loadingResponse).todaySendCount;
		form.dailyCountText.setText(String.format(form.dailyCountText.getContext().getString(R.string.mailbox_todaycnt),
				UserDataManager.getInstance().getUserInfo().mailSendCount));
	}

	@Override
	public void onError() {
	}

	@Override
	public void onFailure(Object loadingResponse) {
	}
}
