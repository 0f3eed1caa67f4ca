/*
 * Runs the calculate-all request of the sell-state fragment once the money popup is confirmed.
 */
package com.drabevex.eos.app;

import com.drabevex.eos.dialog.DoneCallback;

class CalculateAllConfirmListener implements DoneCallback {
	final AllClearClickListener owner;

	CalculateAllConfirmListener(AllClearClickListener allClearClickListener) {
		owner = allClearClickListener;
	}

	@Override
	public boolean onDone(Object item) {
		owner.owner.loadSellItems();
		return true;
	}
}
