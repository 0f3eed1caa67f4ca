/*
 * Handles the server reply to a mail delete. Result 0 shows a success toast and navigates back,
 * and any other result shows a failure toast. onError and onFailure do nothing.
 */
package com.drabevex.eos.app;

import android.widget.Toast;

import com.drabevex.eos.R;
import com.drabevex.eos.common.FragmentNavigator;
import com.drabevex.eos.net.ResultCallback;
import com.drabevex.eos.net.response.ValuePairMessage;

class DeleteResultCallback implements ResultCallback {
	final MailDetailFragment detail;

	DeleteResultCallback(MailDetailFragment o) {
		detail = o;
	}

	@Override
	public void onSuccess(Object loadingResponse) {
		ValuePairMessage response = (ValuePairMessage) loadingResponse;

		switch (response.result) {
		case 0:
			Toast.makeText(detail.getActivity(), R.string.mailbox_delete_success, Toast.LENGTH_LONG).show();
			// Navigation happens only on success, so a refused delete leaves the user on the same
			// mail.
			FragmentNavigator.getInstance().goBack(detail.getActivity());
			break;
		default:
			Toast.makeText(detail.getActivity(), R.string.mailbox_delete_faile, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onError() {
	}

	@Override
	public void onFailure(Object loadingResponse) {
	}
}
