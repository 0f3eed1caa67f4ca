/*
 * Keyboard action handler for AuctionBuyListFragment: the Done action calls searchPage(1) and
 * reports it handled, and any other action returns false so default handling goes on.
 */
package com.drabevex.eos.app;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EditorActionListener implements TextView.OnEditorActionListener {
	final AuctionBuyListFragment owner;

	EditorActionListener(AuctionBuyListFragment auctionBuyListFragment) {
		super();
		owner = auctionBuyListFragment;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean ret = true;
		switch (actionId) {
		case EditorInfo.IME_ACTION_DONE:
			owner.searchPage(1);
			break;
		default:
			ret = false;
			break;
		}
		return ret;
	}
}
