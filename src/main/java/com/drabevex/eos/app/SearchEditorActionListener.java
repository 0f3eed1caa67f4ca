/*
 * Starts the owner fragment's name search when the keyboard's search action is pressed.
 */
package com.drabevex.eos.app;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

	final AuctionNameSearchFragment owner;

	SearchEditorActionListener(AuctionNameSearchFragment fragment) {
		this.owner = fragment;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.TextView.OnEditorActionListener#onEditorAction(android
	 * .widget.TextView, int, android.view.KeyEvent)
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

		switch (actionId) {

		case EditorInfo.IME_ACTION_SEARCH:

			owner.onSearch();
			break;
		default:
			break;
		}
		// Returning false leaves the action unconsumed, so the default IME handling still runs,
		// even after a search.
		return false;
	}
}
