/*
 * After the hold popup is confirmed, applies the selected option to purchaseItem, wraps it in a
 * one-item list and opens ItemSendFragment with mode 111 on top of the detail screen.
 */
package com.drabevex.eos.app;

import java.util.ArrayList;

import com.drabevex.eos.common.FragmentNavigator;
import com.drabevex.eos.common.model.Deck;
import com.drabevex.eos.dialog.DoneCallback;

class HoldConfirmListener implements DoneCallback {
	final CashshopItemDetailFragment owner;

	HoldConfirmListener(CashshopItemDetailFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean onDone(Object result) {
		ItemSendFragment f = new ItemSendFragment();

		ArrayList<Deck> items = new ArrayList<Deck>();
		owner.purchaseItem.selectChoice(owner.selectedIndex);
		items.add(owner.purchaseItem);
		f.openForItems(111, items);

		FragmentNavigator.getInstance().pushFragment(owner.getActivity(), f);

		return true;
	}
}
