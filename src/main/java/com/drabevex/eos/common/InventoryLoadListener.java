/*
 * Receives ItemInventory's item-list response and fans it out into one loadRoster request per
 * returned bag, passing the bag count and the progress choice it was built with.
 */
package com.drabevex.eos.common;

import android.util.SparseArray;

import com.drabevex.eos.common.model.Bag;
import com.drabevex.eos.net.ResultCallback;
import com.drabevex.eos.net.response.ItemListResponse3;

import java.util.ArrayList;

/**
 * Items are cleared on an error and on failure, so a failed load leaves items null.
 */
class InventoryLoadListener implements ResultCallback {
	InventoryLoadListener(ItemInventory owner, boolean showProgress) {
		super();
		this.owner = owner;
		this.showProgress = showProgress;
	}

	@Override
	public void onError() {
		owner.clearItems();
	}

	@Override
	public void onSuccess(Object result) {
		ItemListResponse3 response = (ItemListResponse3)result;
		// An existing non-empty map is reused as is; only a null or empty one is replaced.
		if (owner.items == null || owner.items.size() == 0)
			owner.items = new SparseArray();
		for (Bag bag : (ArrayList<Bag>) response.items) {
			// Every page request gets the total number of bags as its pending count.
			owner.loadRoster(bag, response.items.size(), showProgress);
		}
	}

	@Override
	public void onFailure(Object result) {
		owner.clearItems();
	}

	final ItemInventory owner;
	private final boolean showProgress;
}
