/*
 * Finishes receiving presents. After the server reports success, each entry in owner.items is
 * inserted into the primary pool, the cash shop is refreshed at page 3 and the screen closes.
 * Errors and failures do nothing, so the local pool is left unchanged.
 */
package com.drabevex.eos.app;

import java.util.ArrayList;

import com.drabevex.eos.common.FragmentNavigator;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.common.model.Deck;
import com.drabevex.eos.net.ResultCallback;

class PresentReceiveCallback implements ResultCallback {
	final PresentDetailFragment owner;

	PresentReceiveCallback(PresentDetailFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onError() {

	}

	@Override
	public void onSuccess(Object result) {
		for (Deck deck : (ArrayList<Deck>) owner.items) {
			UserDataManager.getInstance().getUserInfo().primaryPool.insertItem(deck);
		}

		((CashShopFragment) FragmentNavigator.getInstance()
				.findFragment(owner.getActivity(),
						CashShopFragment.class.getName()))
				.onPageSelectedRefresh(3);
		
		FragmentNavigator.getInstance().goBack(owner.getActivity());
	}

	@Override
	public void onFailure(Object result) {
		
	}

}
