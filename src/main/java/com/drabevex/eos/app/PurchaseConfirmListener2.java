package com.drabevex.eos.app;

import com.drabevex.eos.dialog.DoneCallback;

/**
 * Confirming the purchase popup runs requestSellDone, which checks bag room first.
 */
class PurchaseConfirmListener2 implements DoneCallback {

	final AuctionItemDetailFragment owner;
	PurchaseConfirmListener2(AuctionItemDetailFragment auctionItemDetailFragment) {
		owner = auctionItemDetailFragment;
	}

	@Override
	public boolean onDone(Object obj) {
		owner.requestSellDone();
		return true;
	}
}
