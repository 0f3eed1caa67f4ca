package com.drabevex.eos.common;

import com.drabevex.eos.common.model.Bag;
import com.drabevex.eos.net.ResultCallback;
import com.drabevex.eos.net.response.ResponseBagData403;

import java.util.ArrayList;

/**
 * Puts one loaded bag page into the inventory, keyed by its slot, with its items at their slots
 * and null cells up to rank. The owner is notified once all totalBags pages have arrived. A failed
 * page clears the items, so the next load fetches them again.
 */
class BagMergeCallback implements ResultCallback {
	BagMergeCallback(ItemInventory owner, Bag roster, int totalBags) {
		this.owner = owner;
		this.roster = roster;
		this.totalBags = totalBags;
	}

	@Override
	public void onError() {
		owner.clearItems();
	}

	@Override
	public void onSuccess(Object result) {
		if (owner.items == null)
			return;
		ArrayList cells = new ArrayList();
		for (int i = 0; i < roster.rank; i++)
			cells.add(null);
		for (Item item : (ArrayList<Item>) ((ResponseBagData403) result).getBagItems())
			cells.set(item.slot, item);
		roster.setItems(cells);
		owner.items.put(roster.slot, roster);
		if (++owner.pendingCount == totalBags)
			owner.notifyChanged();
	}

	@Override
	public void onFailure(Object result) {
		owner.clearItems();
	}

	final ItemInventory owner;
	private final Bag roster;
	private final int totalBags;
}
