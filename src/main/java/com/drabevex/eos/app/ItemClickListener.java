/*
 * Row tap handler for category items: it gets the Deck at its stored position from the adapter and
 * pushes a detail page bound to it with option index 0.
 */
package com.drabevex.eos.app;

import android.view.View;

import com.drabevex.eos.common.FragmentNavigator;
import com.drabevex.eos.common.model.Deck;

class ItemClickListener implements View.OnClickListener {
	final CategoryItemAdapter adapter;
	private final int position;

	ItemClickListener(CategoryItemAdapter categoryItemAdapter, int position) {
		super();
		adapter = categoryItemAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Deck deck = (Deck) adapter.getItem(position);
		CashshopItemDetailFragment fragment = new CashshopItemDetailFragment();
		fragment.bindItem(deck, 0);
		FragmentNavigator.getInstance().pushFragment(adapter.fragment.getActivity(), fragment);
	}
}
