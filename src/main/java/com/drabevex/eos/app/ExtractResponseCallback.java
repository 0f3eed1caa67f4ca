/*
 * Handles the server reply to the extraction request sent by extractItem. On an active reply it
 * clears the bag slot recorded in extractIds, shrinks the matching order in extractOrders and
 * redraws the list. On any other reply it closes the progress dialog and toasts the failure. Every
 * onSuccess call closes the extraction popup.
 */
package com.drabevex.eos.app;

import android.widget.Toast;

import com.drabevex.eos.R;
import com.drabevex.eos.common.Item;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.common.model.Placement;
import com.drabevex.eos.net.ResultCallback;
import com.drabevex.eos.net.response.SwitchResponse;

import java.util.Iterator;

class ExtractResponseCallback implements ResultCallback {
	final ProSkillOtherFragment owner;

	ExtractResponseCallback(ProSkillOtherFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onError() {
		if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
			owner.progressDialog.dismiss();
		}
	}

	@Override
	public void onSuccess(Object obj) {
		SwitchResponse res = (SwitchResponse) obj;
		// This path leaves the progress dialog up; ItemGetListener (version 2) or onBagItemAdded
		// (version 3) dismisses it.
		if (res.active) {
			if (2 == owner.skillData.version) {
				UserDataManager.getInstance().getUserInfo().primaryPool
						.removeItemAt(owner.extractIds[0], owner.extractIds[1]);
			} else if (3 == owner.skillData.version) {
				// Version 3 clears the slot only when the item's count is 1.
				Item item = UserDataManager.getInstance().getUserInfo().primaryPool.getItem(
						owner.extractIds[0], owner.extractIds[1]);
				if (item != null && item.count == 1) {
					UserDataManager.getInstance().getUserInfo().primaryPool
							.removeItemAt(owner.extractIds[0], owner.extractIds[1]);
				}
			}

			for (Iterator iterator = owner.extractOrders.iterator(); iterator.hasNext();) {
				Placement order = (Placement) iterator.next();
				if (order.cellY == owner.tooltipContent.getItemInfo().level) {
					// Example: spanX 3 becomes 2, and the shown count drops with it; spanX 1
					// removes the order. The break right after remove keeps the iterator from
					// being used again.
					if (order.spanX < 2) {
						owner.extractOrders.remove(order);
						break;
					}
					order.spanX--;
					order.target.count--;
					break;
				}
			}
			// Tells the list of the change: the push that redraws it (428 or 426) may come first.
			owner.refreshList();

		} else {
			if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
				owner.progressDialog.dismiss();
			}
			Toast.makeText(owner.getActivity(), R.string.proskill_itemextraction_fail,
					Toast.LENGTH_SHORT).show();
		}
		if (owner.extractDialog != null && owner.extractDialog.isShowing()) {
			owner.extractDialog.dismiss();
		}
	}

	@Override
	public void onFailure(Object obj) {
		if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
			owner.progressDialog.dismiss();
		}
	}
}
