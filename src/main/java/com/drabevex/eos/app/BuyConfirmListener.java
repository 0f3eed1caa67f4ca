/*
 * Confirm callback for the purchase popup: when the popup is done it starts the fragment's buy
 * request and returns true.
 */
package com.drabevex.eos.app;

import com.drabevex.eos.dialog.DoneCallback;

class BuyConfirmListener implements DoneCallback {
	private final CashShopBuyFragment fragment;

	BuyConfirmListener(CashShopBuyFragment parent) {
		super();
		this.fragment = parent;
	}

	@Override
	public boolean onDone(Object result) {
		fragment.requestBuy();
		return true;
	}
}
