/*
 * Opens the detail page for a home-list row on click. The Deck at the stored position is bound
 * with option 0 into a new CashshopItemDetailFragment, which is pushed through FragmentNavigator.
 */
package com.drabevex.eos.app;

import android.view.View;

import com.drabevex.eos.common.FragmentNavigator;
import com.drabevex.eos.common.model.Deck;

class HomeItemClickListener implements View.OnClickListener {
	final CashShopHomeAdapter adapter;
	private final int position;
	
	HomeItemClickListener(CashShopHomeAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The item is read at click time, so the position refers to the adapter's list as it
		// stands then.
		Deck deck = (Deck)adapter.getItem(position);
		
		
		CashshopItemDetailFragment cp = new CashshopItemDetailFragment();
		cp.bindItem(deck, 0);
	
		FragmentNavigator.getInstance().pushFragment(adapter.fragment.getActivity(), cp);
	}
}
