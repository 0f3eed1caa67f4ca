package com.drabevex.eos.app;

import android.view.View;

import com.drabevex.eos.common.FragmentNavigator;

/**
 * Opens the repurchase screen. The button is shown only on the bag tab in normal mode. The screen
 * replaces the inventory, which Back then shows anew with the items bought back.
 */
class RepurchaseClickListener implements View.OnClickListener {

	final InventoryFragment inventory;
	
	RepurchaseClickListener(InventoryFragment fragment) {
		inventory = fragment;
	}

	@Override
	public void onClick(View view) {
		FragmentNavigator.getInstance().showFragment(inventory.getActivity(),
				new RepurchaseFragment());
	}
}
