/*
 * Holds the detail fragment that opened the popup; onDone delegates to it and returns true, and
 * the fragment's inventory check decides whether a request goes out.
 */
package com.drabevex.eos.app;

import com.drabevex.eos.dialog.DoneCallback;

/**
 * Confirming the saleState 0 or 2 popup runs requestExpireRemoval.
 */
class ExpireConfirmListener implements DoneCallback {

	final AuctionItemDetailFragment owner;
	
	ExpireConfirmListener(AuctionItemDetailFragment auctionItemDetailFragment) {
		owner = auctionItemDetailFragment;
	}

	@Override
	public boolean onDone(Object obj) {
		owner.requestExpireRemoval();
		return true;
	}
}
