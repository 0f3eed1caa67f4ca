/*
 * Opens the detail page for a home-list row when an option is chosen on it. The Deck at the stored
 * position is bound with the chosen option instead of the 0 used by a plain click, and the new
 * CashshopItemDetailFragment is pushed.
 */
package com.drabevex.eos.app;

import com.drabevex.eos.common.FragmentNavigator;
import com.drabevex.eos.common.model.Deck;
import com.drabevex.eos.view.OptionSelectListener;

class HomeOptionSelectListener implements OptionSelectListener {
	final CashShopHomeAdapter adapter;
	private final int position;
	
	HomeOptionSelectListener(CashShopHomeAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onOptionSelected(int option) {
		Deck deck = (Deck)adapter.getItem(position);	
		
		CashshopItemDetailFragment cp = new CashshopItemDetailFragment();
		cp.bindItem(deck, option);
	
		FragmentNavigator.getInstance().pushFragment(adapter.fragment.getActivity(), cp);
	}
}
