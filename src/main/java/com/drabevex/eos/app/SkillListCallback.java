/*
 * Receives the extraction orders requested by requestSkillList. It keeps those whose item is in
 * the bag, merges neighbouring duplicates, stores the result as extractOrders and then calls
 * refreshList.
 */
package com.drabevex.eos.app;

import com.drabevex.eos.common.Item;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.common.model.Placement;
import com.drabevex.eos.net.ResultCallback;
import com.drabevex.eos.net.response.RecordListResponse;

class SkillListCallback implements ResultCallback {
	final ProSkillOtherFragment owner;

	SkillListCallback(ProSkillOtherFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onError() {
	}

	@Override
	public void onSuccess(Object obj) {
		RecordListResponse res = (RecordListResponse) obj;
		for (int i = 0; i < res.records.size(); i++) {
			Placement order = (Placement) res.records.get(i);
			Item item = UserDataManager.getInstance().getUserInfo().primaryPool
					.findItemByLevel(order.cellY);
			// Each order gets an unmarked copy of the bag item with count set to spanX. An order
			// with no matching item is removed, and i steps back so the next order is not skipped.
			if (item != null) {
				order.target = item.copy();
				order.target.marked = false;
				order.target.count = order.spanX;
			} else {
				res.records.remove(i);
				i--;
			}
		}
		owner.extractOrders = res.records;

		// Merge neighbouring orders for the same item into one entry.
		for (int i = 0; i < owner.extractOrders.size() - 1; i++) {
			Placement order1 = (Placement) owner.extractOrders.get(i);
			Placement order2 = (Placement) owner.extractOrders.get(i + 1);
			// Only adjacent orders merge: [A 2, A 3, B 1] becomes [A 5, B 1]. The i-- checks the
			// same entry again against its new neighbour.
			if (order1.cellY == order2.cellY) {
				order1.spanX += order2.spanX;
				order1.target.count += order2.target.count;
				owner.extractOrders.remove(order2);
				i--;
			}
		}
		owner.refreshList();
	}

	@Override
	public void onFailure(Object obj) {
	}
}
