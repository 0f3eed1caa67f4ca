/*
 * Forwards a click on any view it is attached to straight to the fragment's onSearch.
 */
package com.drabevex.eos.app;

import android.view.View;

class SearchClickListener implements View.OnClickListener {

	final AuctionNameSearchFragment owner;

	SearchClickListener(AuctionNameSearchFragment fragment) {
		this.owner = fragment;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		owner.onSearch();
	}

}
