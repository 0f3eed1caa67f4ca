/*
 * Handles the category screen's side title button by pushing a new AuctionNameSearchFragment,
 * using the owner fragment's activity.
 */
package com.drabevex.eos.app;

import android.view.View;

import com.drabevex.eos.common.FragmentNavigator;

class RegistInfoClickListener implements View.OnClickListener {

	final AuctionCategoryFragment owner;

	RegistInfoClickListener(AuctionCategoryFragment auctionCategoryFragment) {
		owner = auctionCategoryFragment;
	}

	@Override
	public void onClick(View v) {
		FragmentNavigator.getInstance().pushFragment(owner.getActivity(),
				new AuctionNameSearchFragment());
	}
}
