/*
 * Option pick on a category item row: it gets the Deck at its stored position from the adapter and
 * pushes a detail page bound with the picked index idx, where a plain row tap uses 0.
 */
package com.drabevex.eos.app;

import com.drabevex.eos.common.FragmentNavigator;
import com.drabevex.eos.common.model.Deck;
import com.drabevex.eos.view.OptionSelectListener;

class ItemOptionSelectListener implements OptionSelectListener {
	final CategoryItemAdapter adapter;
	private final int position;

	ItemOptionSelectListener(CategoryItemAdapter categoryItemAdapter, int position) {
		super();
		adapter = categoryItemAdapter;
		this.position = position;
	}

	@Override
	public void onOptionSelected(int idx) {
		Deck deck = (Deck) adapter.getItem(position);
		CashshopItemDetailFragment fragment = new CashshopItemDetailFragment();
		fragment.bindItem(deck, idx);
		FragmentNavigator.getInstance().pushFragment(adapter.fragment.getActivity(), fragment);
	}
}
