/*
 * Handles the integer reply to requestSellDone, which runs from the purchase popup. Value 0 means
 * success: the record is stored as the result and inserted into primaryPool, a success toast
 * shows, and the screen goes back. Values 1 to 5 each show their own toast and keep the screen
 * open. Any other value shows the general failure toast. onError and onFailure do nothing.
 */
package com.drabevex.eos.app;

import android.widget.Toast;

import com.drabevex.eos.R;
import com.drabevex.eos.common.FragmentNavigator;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.net.ResultCallback;
import com.drabevex.eos.net.response.ResponseIntValue506;

class SellStatusResponseHandler implements ResultCallback {

	final AuctionItemDetailFragment owner;

	SellStatusResponseHandler(
			AuctionItemDetailFragment auctionItemDetailFragment) {
		owner = auctionItemDetailFragment;
	}

	@Override
	public void onError() {
	}

	@Override
	public void onSuccess(Object obj) {
		ResponseIntValue506 resp = (ResponseIntValue506) obj;
		// Only value 0 changes user data or leaves the screen.
		if (resp.value == 0) {
			owner.setSavedResult(owner.record);
			UserDataManager.getInstance().getUserInfo().primaryPool
					.insertItem(owner.record);
			Toast.makeText(owner.getActivity(), R.string.saleregist_succese,
					Toast.LENGTH_LONG).show();
			FragmentNavigator.getInstance().goBack(owner.getActivity());
		} else if (resp.value == 1) {
			Toast.makeText(
					owner.getActivity(),
					R.string.saleregist_selled,
					Toast.LENGTH_LONG).show();
		} else if (resp.value == 2) {
			Toast.makeText(
					owner.getActivity(),
					R.string.saleregist_sellstop,
					Toast.LENGTH_LONG).show();
		} else if (resp.value == 3) {
			Toast.makeText(
					owner.getActivity(),
					R.string.saleregist_nonebuy,
					Toast.LENGTH_LONG).show();
		} else if (resp.value == 4) {
			Toast.makeText(
					owner.getActivity(),
					R.string.saleregist_dateend,
					Toast.LENGTH_LONG).show();
		} else if (resp.value == 5) {
			Toast.makeText(owner.getActivity(), R.string.saleregist_moneydeficit,
					Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(owner.getActivity(), R.string.saleregist_fail,
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onFailure(Object obj) {
	}

}
