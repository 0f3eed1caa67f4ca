/*
 * Applies a loaded mail page to the list fragment. It sets a new adapter over the reply's courses,
 * copies the page counters, stores today's send count on the user info and shows it. Error and
 * failure leave the screen unchanged.
 */
package com.drabevex.eos.app;

import com.drabevex.eos.R;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.net.ResultCallback;
import com.drabevex.eos.net.response.CourseListMessage;

class MailListLoadCallback implements ResultCallback {
	final MailListFragment list;

	MailListLoadCallback(MailListFragment o) {
		list = o;
	}

	@Override
	public void onSuccess(Object loadingResponse) {
		CourseListMessage response = (CourseListMessage) loadingResponse;

		list.mailListView.setAdapter(new MailListAdapter(list,
				list.getActivity(), 0, response.courses));

		// Page numbers come from the server reply, not from the page that was requested.
		list.currentPage = response.currentPage;
		list.totalPages = response.maxPage;
		list.pageText.setText(list.currentPage + " / " + list.totalPages);
		
		// The count is stored on the user info first and then read back for display.
		UserDataManager.getInstance().getUserInfo().mailSendCount = response.todaySendCount;
		int cnt = UserDataManager.getInstance().getUserInfo().mailSendCount;
		String str = String.format(
				list.getString(R.string.mailbox_todaycnt),
				cnt);
		list.todaySendText.setText(str);
	}

	@Override
	public void onError() {
	}

	@Override
	public void onFailure(Object loadingResponse) {

	}
}
