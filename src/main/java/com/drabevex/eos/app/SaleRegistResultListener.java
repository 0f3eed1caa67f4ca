/*
 * A reply count of 0 means success. The listing count rises, the item leaves its bag slot, and the
 * stored items are cleared and the pool reloaded before the screen goes back. Any other count
 * shows a failure toast.
 */
package com.drabevex.eos.app;

import android.widget.Toast;

import com.drabevex.eos.R;
import com.drabevex.eos.common.FragmentNavigator;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.common.model.GameState;
import com.drabevex.eos.net.ResultCallback;
import com.drabevex.eos.net.response.ResponseTotals508;

/**
 * Handles the server reply to a sale registration started from AuctionRegistFragment; onFailure
 * and onError do nothing.
 */
class SaleRegistResultListener implements ResultCallback {
	final AuctionRegistFragment owner;

	SaleRegistResultListener(AuctionRegistFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onFailure(Object errata) {
	}

	@Override
	public void onError() {
	}

	@Override
	public void onSuccess(Object data) {
		ResponseTotals508 resp = (ResponseTotals508) data;
		if (resp.count == 0) {
			
			GameState currentAchievementInfo = UserDataManager.getInstance().getUserInfo();
			currentAchievementInfo.listSize+=1;
			// Uses the bag index and slot of the item the owner had selected.
			currentAchievementInfo.primaryPool.removeItemAt(owner.bagIndex,owner.selectedItem.slot);
			
			Toast.makeText(owner.getActivity(), R.string.saleregist_registok,
					Toast.LENGTH_LONG).show();
			UserDataManager.getInstance().getUserInfo().clearItems();
			UserDataManager.getInstance().getUserInfo().primaryPool.load(owner.getActivity());
			
			// Navigation comes last, after the owner's activity has been used for the toast and
			// the reload.
			FragmentNavigator.getInstance().goBack(owner.getActivity());
		} else {
			Toast.makeText(owner.getActivity(), R.string.saleregist_registfail,
					Toast.LENGTH_LONG).show();
		}
	}
}
