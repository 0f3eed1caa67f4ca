/*
 * Finishes receiving event attachments. On success every entry in owner.items is inserted into the
 * primary pool, the cash shop is refreshed at page 4 and the screen closes. Failures are only
 * logged, so nothing is inserted.
 */
package com.drabevex.eos.app;

import java.util.ArrayList;

import com.drabevex.eos.common.FragmentNavigator;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.common.model.Deck;
import com.drabevex.eos.net.ResultCallback;
import com.drabevex.eos.util.LogUtil;

class EventReceiveCallback implements ResultCallback {
	final PresentDetailFragment owner;

	EventReceiveCallback(PresentDetailFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onError() {
		// Runs on a time-out, an error or a reply that does not parse.
		LogUtil.error((Object) "getEventAttache", "onError");
	}

	@Override
	public void onSuccess(Object result) {
		LogUtil.error((Object) "getEventAttache", "onSuccese");
		// owner.items must hold the list set by the earlier load. Its entries are inserted locally
		// only after the server reports success.
		for (Deck deck : (ArrayList<Deck>) owner.items) {
			UserDataManager.getInstance().getUserInfo().primaryPool.insertItem(deck);
		}

		((CashShopFragment) FragmentNavigator.getInstance()
				.findFragment(owner.getActivity(),
						CashShopFragment.class.getName()))
				.onPageSelectedRefresh(4);
		
		FragmentNavigator.getInstance().goBack(owner.getActivity());
	}

	@Override
	public void onFailure(Object result) {
		LogUtil.error((Object) "getEventAttache", "onFail");
		
	}

}
