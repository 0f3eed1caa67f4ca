package com.drabevex.eos.app;

import com.drabevex.eos.R;
import com.drabevex.eos.common.DataManager;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.common.model.Deck;
import com.drabevex.eos.net.ResultCallback;
import com.drabevex.eos.dialog.MessagePopup;

import java.util.ArrayList;

/**
 * Handles the purchase reply for the owning buy screen.
 */
class SignListener implements ResultCallback {
	final CashShopBuyFragment fragment;

	SignListener(CashShopBuyFragment parent) {
		super();
		this.fragment = parent;
	}

	@Override
	public void onError() {

	}

	@Override
	public void onSuccess(Object result) {
		// On success, each bought entry goes into the bag. The basket is emptied only in cart
		// mode. Favorites are reset, and then a notice with its button hidden is shown.
		for (Deck item : (ArrayList<Deck>) fragment.items) {
			UserDataManager.getInstance().getUserInfo().primaryPool.insertItem(item);
		}
		if (fragment.cartMode)
			UserDataManager.getInstance().getUserInfo().getBasket().clear();
		
		DataManager.getInstance().resetFavorites();
		
		MessagePopup popup = new MessagePopup(fragment.getActivity());
		popup.setDoneCallback(new SignEndListener(this));
		popup.setMessage(R.string.cashshop_signend_message_title, R.string.cashshop_signend_message).hideButton()
				.show();
	}

	@Override
	public void onFailure(Object result) {

	}
}
