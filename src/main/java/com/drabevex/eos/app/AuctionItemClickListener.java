/*
 * Opens the detail screen for the auction row the user taps. It passes the row's parsed record and
 * a flag that tells the detail screen whether the owning list had no selected item at that moment.
 */
package com.drabevex.eos.app;

import android.view.View;
import android.widget.AdapterView;

import com.drabevex.eos.common.FragmentNavigator;
import com.drabevex.eos.common.ParsedRecord;

class AuctionItemClickListener implements AdapterView.OnItemClickListener
{
	final AuctionBuyListFragment owner;

	AuctionItemClickListener(AuctionBuyListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AuctionItemDetailFragment detailFragment = new AuctionItemDetailFragment();
		// The flag is true only while owner.selectedItem is null.
		detailFragment.setItem((ParsedRecord)parent.getItemAtPosition(position), owner.selectedItem == null);
		FragmentNavigator.getInstance().showFragment(owner.getActivity(), detailFragment);
	}
}
