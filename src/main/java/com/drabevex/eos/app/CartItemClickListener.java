package com.drabevex.eos.app;

import android.view.View;

import com.drabevex.eos.common.FragmentNavigator;
import com.drabevex.eos.common.model.Deck;

/**
 * Opens the detail screen for one cart entry at its chosen option index.
 */
class CartItemClickListener implements View.OnClickListener {
	final CartAdapter adapter;

	private final Deck item;

	CartItemClickListener(CartAdapter CartAdapter, Deck deck) {
		super();
		adapter = CartAdapter;
		item = deck;
	}

	@Override
	public void onClick(View v) {
		CashshopItemDetailFragment fragment = new CashshopItemDetailFragment();
		// The entry is captured at bind time, so the tap opens the entry shown when the row was
		// bound.
		fragment.bindItemEditable(item, item.index, false);
		FragmentNavigator.getInstance().pushFragment(adapter.fragment.getActivity(), fragment);
	}
}
