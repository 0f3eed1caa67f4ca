/*
 * Option-change hook for purchase rows that recomputes the purchase total; the picked index itself
 * is not used.
 */
package com.drabevex.eos.app;

import com.drabevex.eos.view.OptionSelectListener;

class ItemOptionListener implements OptionSelectListener {
	final BuyItemAdapter adapter;

	ItemOptionListener(BuyItemAdapter buyItemAdapter) {
		super();
		adapter = buyItemAdapter;
	}

	@Override
	public void onOptionSelected(int idx) {
		adapter.fragment.updateTotal();
	}
}
