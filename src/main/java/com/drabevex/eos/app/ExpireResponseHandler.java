/*
 * Handles the reply to requestExpireRemoval. When the ResponseFlag514 flag is set, it saves the
 * record as the screen's result, removes it from the pending list, inserts it into primaryPool and
 * goes back. A cleared flag shows a failure toast, while onError and onFailure do nothing and
 * leave the screen as it is.
 */
package com.drabevex.eos.app;

import android.widget.Toast;

import com.drabevex.eos.R;
import com.drabevex.eos.common.FragmentNavigator;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.net.ResultCallback;
import com.drabevex.eos.net.response.ResponseFlag514;

class ExpireResponseHandler implements ResultCallback {

	final AuctionItemDetailFragment owner;

	ExpireResponseHandler(AuctionItemDetailFragment auctionItemDetailFragment) {
		owner = auctionItemDetailFragment;
	}

	@Override
	public void onError() {
	}

	@Override
	public void onSuccess(Object obj) {
		ResponseFlag514 resp = (ResponseFlag514) obj;
		if (resp.enabled) {
			owner.setSavedResult(owner.record);
			UserDataManager.getInstance().getUserInfo().removePending(owner.record);
			UserDataManager.getInstance().getUserInfo().primaryPool
					.insertItem(owner.record);
			FragmentNavigator.getInstance().goBack(owner.getActivity());
		} else {
			Toast.makeText(owner.getActivity(),
					R.string.saleregist_expiresaleregist_faile,
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onFailure(Object obj) {
	}

}
