/*
 * Applies the server reply to dropping a dragged item onto a slot in the fragment's own bag list.
 * Levels 0 and 2 exchange the two slots, level 1 merges the dragged stack into the target stack,
 * and level 3 shows a failure toast. After a change both affected bags are recounted, and the info
 * of the currently checked bag is pushed back to the current inventory.
 */
package com.drabevex.eos.app;

import android.widget.Toast;

import com.drabevex.eos.R;
import com.drabevex.eos.common.Item;
import com.drabevex.eos.net.ResultCallback;
import com.drabevex.eos.net.response.LevelResponse;

import java.util.ArrayList;

class InventorySwapCallback implements ResultCallback {
	final InventoryFragment outer;
	private final int bagIndex;
	private final int selectedIndex;
	private final int targetIndex;
	private final int otherBagIndex;

	InventorySwapCallback(InventoryFragment outer, int bagIndex, int selectedIndex, int targetIndex, int otherBagIndex) {
		this.outer = outer;
		this.bagIndex = bagIndex;
		this.selectedIndex = selectedIndex;
		this.targetIndex = targetIndex;
		this.otherBagIndex = otherBagIndex;
	}

	@Override
	public void onSuccess(Object loadingResponse) {
		LevelResponse response = (LevelResponse) loadingResponse;

		ArrayList<Item> selectedItemList = outer.currentInventory.getSelectedlist();
		ArrayList<Item> currentItemList = outer.bagList.get(bagIndex).getItems();

		Item selectedItem = selectedItemList.get(selectedIndex);
		// The items are read at selectedIndex and targetIndex. The dragged side is written back at
		// outer.dragPosition as it stands when the reply arrives.
		Item targetItem = currentItemList.get(targetIndex);

		switch (response.level) {
		case 0:
		case 2:
			// Either item may be null here, and slot numbers change only for items that exist.
			// Example: dragging from slot 3 to empty slot 7 leaves slot 3 null and sets the item's
			// slot to 7.
			selectedItemList.set(outer.dragPosition, targetItem);
			currentItemList.set(targetIndex, selectedItem);

			if (targetItem != null) {
				targetItem.slot = outer.dragPosition;
			}
			if (selectedItem != null) {
				selectedItem.slot = targetIndex;
			}

			outer.bagList.get(otherBagIndex).recount();
			outer.bagList.get(bagIndex).recount();
			// The checked bag can differ from bagIndex. Its info is re-sent so the visible bag
			// shows the new counts.
			outer.currentInventory.setBagInfo(outer.bagList.get(outer.currentInventory.getCheckedBagIndex()));

			break;
		case 1:
			// Level 1 stacks the items, with rankValue acting as the cap, and both items must
			// exist. Example: cap 20, target count 15 and dragged count 8 give 23 > 20. The
			// dragged count becomes 8 - 5 = 3, the target becomes 20, and both slots stay filled.
			// With a dragged count of 4 the total is 19, so the target becomes 19 and the dragged
			// slot is cleared.
			if ((selectedItem.count + targetItem.count) > targetItem.rankValue) {
				selectedItem.count -= (targetItem.rankValue - targetItem.count);
				targetItem.count = targetItem.rankValue;
				selectedItemList.set(outer.dragPosition, selectedItem);
				currentItemList.set(targetIndex, targetItem);

				// On overflow both changed slots are written to the inventory info under the
				// checked bag index.
				outer.currentInventory.getInvenInfo().replaceItem(outer.currentInventory.getCheckedBagIndex(), outer.dragPosition, selectedItem, false);
				outer.currentInventory.getInvenInfo().replaceItem(outer.currentInventory.getCheckedBagIndex(), targetIndex, targetItem, false);
			} else {
				targetItem.count += selectedItem.count;
				selectedItemList.set(outer.dragPosition, null);
				currentItemList.set(targetIndex, targetItem);

				// On a full merge only the target slot is written to the inventory info. The
				// emptied dragged slot is set to null in the list alone.
				outer.currentInventory.getInvenInfo().replaceItem(outer.currentInventory.getCheckedBagIndex(), targetIndex, targetItem, false);
			}

			outer.bagList.get(otherBagIndex).recount();
			outer.bagList.get(bagIndex).recount();
			outer.currentInventory.setBagInfo(outer.bagList.get(outer.currentInventory.getCheckedBagIndex()));

			break;
		case 3:
			Toast.makeText(outer.getActivity(), R.string.inventoryinfo_movefail, Toast.LENGTH_LONG).show();

		}
	}

	@Override
	public void onError() {
	}

	@Override
	public void onFailure(Object loadingResponse) {
	}
}
