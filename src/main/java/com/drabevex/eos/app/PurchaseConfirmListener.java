/*
 * After the buy popup is confirmed, applies the selected option to purchaseItem and opens a
 * CashShopBuyFragment holding just that item over the detail screen.
 */
package com.drabevex.eos.app;

import com.drabevex.eos.common.FragmentNavigator;
import com.drabevex.eos.dialog.DoneCallback;

class PurchaseConfirmListener implements DoneCallback {
	final CashshopItemDetailFragment owner;

	PurchaseConfirmListener(CashshopItemDetailFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean onDone(Object result) {
		owner.purchaseItem.selectChoice(owner.selectedIndex);
		CashShopBuyFragment paymentfrag = new CashShopBuyFragment();
		paymentfrag.addItem(owner.purchaseItem);
		FragmentNavigator.getInstance().pushFragment(owner.getActivity(),
				paymentfrag);

		return true;
	}

}
