package com.drabevex.eos.app;

import android.view.View;

import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.dialog.StorageMoneyDialog;

/**
 * Opens the storage money dialog with the money kept in the storage. The button is shown only on the
 * storage tab.
 */
class SystemChangeClickListener implements View.OnClickListener {

	final InventoryFragment inventory;
	
	SystemChangeClickListener(InventoryFragment fragment) {
		inventory = fragment;
	}

	@Override
	public void onClick(View view) {
		new StorageMoneyDialog(inventory.getActivity())
				.setMoney(UserDataManager.getInstance().getUserInfo().storageMoney)
				.show();
	}
}
