/*
 * Closes the item detail screen once the player confirms the cart popup, first storing result 2 on
 * the owning fragment so the result is set before navigating back.
 */
package com.drabevex.eos.app;

import com.drabevex.eos.common.FragmentNavigator;
import com.drabevex.eos.dialog.DoneCallback;

class CartConfirmListener implements DoneCallback {
final CashshopItemDetailFragment owner;
	
	CartConfirmListener(CashshopItemDetailFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean onDone(Object result) {
		
		owner.setSavedResult(2);
		FragmentNavigator.getInstance().goBack(owner.getActivity());

		return true;
	}
}
