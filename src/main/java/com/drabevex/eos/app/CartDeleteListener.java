/*
 * Delete callback for basket rows: it removes the clicked item from the fragment's basket list and
 * refreshes that list's adapter.
 */
package com.drabevex.eos.app;

import com.drabevex.eos.common.Item;
import com.drabevex.eos.view.ItemInfoCallback;

class CartDeleteListener implements ItemInfoCallback {
	final CartAdapter adapter;

	CartDeleteListener(CartAdapter CartAdapter) {
		super();
		adapter = CartAdapter;
	}

	@Override
	public void onItemInfoClicked(Item item) {
		adapter.fragment.cartItems.remove(item);
		adapter.fragment.cartAdapter.notifyDataSetChanged();
	}
}
