/*
 * Applies a server-confirmed move of an item from the current inventory's selected list into a
 * slot of a bag shown by another inventory view. Reply levels 0 and 2 perform the move, level 3
 * shows a failure toast, and other levels change nothing. After a move both bags are recounted and
 * both inventories are redisplayed. Which inventory is current decides which bag list goes to
 * onBagsLoaded, which goes to onBagsReplaced, and which type tab is checked.
 */
package com.drabevex.eos.app;

import android.widget.RadioButton;
import android.widget.Toast;

import com.drabevex.eos.R;
import com.drabevex.eos.common.Item;
import com.drabevex.eos.net.ResultCallback;
import com.drabevex.eos.net.response.LevelResponse;
import com.drabevex.eos.view.InventoryView;

import java.util.ArrayList;

class InventoryMoveCallback implements ResultCallback {
	final InventoryFragment outer;
	/**
	 * Index into bagView's bag list; the bag at this index receives the item.
	 */
	private final int bagIndex;
	private final int selectedIndex;
	private final int targetIndex;
	/**
	 * Index into the current inventory's bag list; that bag is recounted after the move.
	 */
	private final int otherBagIndex;
	private final InventoryView bagView;

	InventoryMoveCallback(InventoryFragment outer, InventoryView bagView, int bagIndex, int selectedIndex, int targetIndex, int otherBagIndex) {
		this.outer = outer;
		this.bagView = bagView;
		this.bagIndex = bagIndex;
		this.selectedIndex = selectedIndex;
		this.targetIndex = targetIndex;
		this.otherBagIndex = otherBagIndex;
	}

	@Override
	public void onSuccess(Object loadingResponse) {
		LevelResponse response = (LevelResponse) loadingResponse;

		ArrayList<Item> selectedItemList = outer.currentInventory.getSelectedlist();
		ArrayList<Item> currentItemList = bagView.getBagList().get(bagIndex).getItems();

		// targetItem may be null, which means an empty slot. selectedItem is dereferenced below,
		// so it must not be null on the move path.
		Item selectedItem = selectedItemList.get(selectedIndex);
		Item targetItem = currentItemList.get(targetIndex);

		switch (response.level) {
		case 0:
		case 2:
			// Example: a move onto empty slot 5 sets selectedItem.slot to 5. If the selected item
			// sits in slot 2 and the target in slot 5, their slots become 5 and 2.
			if (targetItem == null) { // empty space
				selectedItem.slot = targetIndex;
			} else { // items exchanged
				int tmpslot = selectedItem.slot;

				selectedItem.slot = targetItem.slot;
				targetItem.slot = tmpslot;
			}

			// The two list entries are exchanged, so an empty target leaves null where the
			// selected item was.
			selectedItemList.set(selectedIndex, targetItem);
			currentItemList.set(targetIndex, selectedItem);

			// Both bags are recounted only after both lists have changed, so each count includes
			// the moved item.
			outer.currentInventory.getBagList().get(otherBagIndex).recount();
			bagView.getBagList().get(bagIndex).recount();

			if (outer.currentInventory == outer.bagInventory) {
				outer.onBagsLoaded(outer.currentInventory.getBagList());
				outer.onBagsReplaced(bagView.getBagList());
				outer.typeRadioGroup.check(R.id.inventory_rad_warehouse);
			} else {
				outer.onBagsLoaded(bagView.getBagList());
				outer.onBagsReplaced(outer.currentInventory.getBagList());
				outer.typeRadioGroup.check(R.id.inventory_rad_bag);
			}
			// Re-checks the radio button at bagIndex so the receiving bag stays on screen. This
			// relies on the child order of bagRadioGroup matching the bag indexes.
			RadioButton radio = (RadioButton) outer.bagRadioGroup.getChildAt(bagIndex);
			radio.setChecked(true);

			break;
		case 3:
			Toast.makeText(outer.getActivity(), R.string.inventoryinfo_movefail, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onError() {
	}

	@Override
	public void onFailure(Object o) {
	}
}
