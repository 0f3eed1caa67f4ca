package com.drabevex.eos.common;

import android.util.SparseArray;

import com.drabevex.eos.common.model.Bag;
import com.drabevex.eos.net.ResultCallback;
import com.drabevex.eos.net.response.ResponseBagList414;

import java.util.ArrayList;

/**
 * The storage counterpart of InventoryLoadListener: keeps the storage money (M1) and requests
 * every storage bag's contents. Items are cleared when the request fails.
 */
class ItemsLoadCallback implements ResultCallback {
	ItemsLoadCallback(ItemInventory owner, boolean showProgress) {
		this.owner = owner;
		this.showProgress = showProgress;
	}

	@Override
	public void onError() {
		owner.clearItems();
	}

	@Override
	public void onSuccess(Object result) {
		ResponseBagList414 response = (ResponseBagList414) result;
		UserDataManager.getInstance().getUserInfo().storageMoney = response.id;
		if (owner.items == null || owner.items.size() == 0)
			owner.items = new SparseArray();
		for (Bag bag : (ArrayList<Bag>) response.bags) {
			owner.loadRoster(bag, response.bags.size(), showProgress);
		}
	}

	@Override
	public void onFailure(Object result) {
		owner.clearItems();
	}

	final ItemInventory owner;
	private final boolean showProgress;
}
