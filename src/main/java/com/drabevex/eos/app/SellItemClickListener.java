/*
 * Opens a detail screen through FragmentNavigator for the tapped sale record, taken from the
 * list's current filtered adapter.
 */
package com.drabevex.eos.app;

import android.view.View;
import android.widget.AdapterView;

import com.drabevex.eos.common.FragmentNavigator;
import com.drabevex.eos.common.ParsedRecord;

class SellItemClickListener implements AdapterView.OnItemClickListener {
	final AuctionSellStateFragment owner;

	SellItemClickListener(AuctionSellStateFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		AuctionItemDetailFragment itemdetailFragment = new AuctionItemDetailFragment();
		// position indexes the tab's own list, not sellItems.
		itemdetailFragment.setItem((ParsedRecord) parent
				.getItemAtPosition(position), true);
		FragmentNavigator.getInstance().showFragment(owner.getActivity(),
				itemdetailFragment);
	}
}
