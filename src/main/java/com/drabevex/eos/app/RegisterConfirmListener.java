package com.drabevex.eos.app;

import com.drabevex.eos.dialog.DoneCallback;

/**
 * Confirming the popup for a saleState == 1 record sends the sale request.
 */
class RegisterConfirmListener implements DoneCallback {

	final AuctionItemDetailFragment owner;
	
	RegisterConfirmListener(
			AuctionItemDetailFragment auctionItemDetailFragment) {
		owner = auctionItemDetailFragment;
	}

	@Override
	public boolean onDone(Object obj) {
		owner.requestSale();
		return true;
	}
}
