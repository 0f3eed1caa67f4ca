/*
 * Once the message popup is confirmed, starts the expire-all step, which registerExpiredItems may
 * still stop for lack of bag space.
 */
package com.drabevex.eos.app;

import com.drabevex.eos.dialog.DoneCallback;

class ExpireAllConfirmListener implements DoneCallback {
	final AllClearClickListener owner;

	ExpireAllConfirmListener(AllClearClickListener allClearClickListener) {
		owner = allClearClickListener;
	}

	@Override
	public boolean onDone(Object item) {
		owner.owner.registerExpiredItems();
		return true;
	}
}
