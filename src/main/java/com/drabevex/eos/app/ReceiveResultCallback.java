/*
 * Handles the reply to receiving a mail attachment. Result 0 adds the attached item, if there is
 * one, to the user's primary pool and navigates back. Any other result shows a failure toast and
 * stays on the mail.
 */
package com.drabevex.eos.app;

import android.widget.Toast;

import com.drabevex.eos.R;
import com.drabevex.eos.common.FragmentNavigator;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.net.ResultCallback;
import com.drabevex.eos.net.response.PairReplyMessage;

class ReceiveResultCallback implements ResultCallback {
	final MailDetailFragment detail;

	ReceiveResultCallback(MailDetailFragment o) {
		detail = o;
	}

	@Override
	public void onSuccess(Object loadingResponse) {
		PairReplyMessage response = (PairReplyMessage) loadingResponse;

		if (response.result == 0) {
			// MailDetailLoadCallback sets attachedItem only when the mail lists an item, so a
			// money-only mail skips the insert.
			if (detail.attachedItem != null) {
				UserDataManager.getInstance().getUserInfo().primaryPool.insertItem(detail.attachedItem);
			}
			
			FragmentNavigator.getInstance().goBack(detail.getActivity());
		} else {
			Toast.makeText(detail.getActivity(), R.string.mailbox_mailattachrecive_faile, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onError() {
	}

	@Override
	public void onFailure(Object loadingResponse) {
	}
}
