/*
 * Purchase-popup callback that calls requestSellDone on the owning detail fragment and returns
 * true.
 */
package com.drabevex.eos.app;

import com.drabevex.eos.dialog.DoneCallback;

class AuctionPurchaseConfirmListener implements DoneCallback {

	final AuctionItemDetailFragment owner;
	AuctionPurchaseConfirmListener(AuctionItemDetailFragment auctionItemDetailFragment) {
		owner = auctionItemDetailFragment;
	}

	@Override
	public boolean onDone(Object obj) {
		owner.requestSellDone();
		return true;
	}
}
