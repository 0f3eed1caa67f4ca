/*
 * Drives the drop side of an inventory drag from touches on the current grid, and does nothing
 * unless a drag is in progress. Moves update the floating image. A release finds the view under
 * the finger and asks InventoryFragment for the move that view calls for, then ends the drag.
 */
package com.drabevex.eos.app;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.drabevex.eos.R;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.common.model.Bag;
import com.drabevex.eos.view.ItemImageView;

class InventoryTouchListener implements View.OnTouchListener {
	final InventoryFragment inventory;

	InventoryTouchListener(InventoryFragment fragment) {
		inventory = fragment;
	}

	@Override
	public boolean onTouch(View target, MotionEvent event) {
		if (inventory.dragging) {
			// Action 1 is a release, 0 a press and 2 a move; any other action ends the drag.
			switch (event.getAction()) {
			case 1:
				View targetView = inventory.findViewAt(event.getX(), event.getY());
				if (targetView != null) {
					if (targetView.isEnabled()) {
						// A drop on the other type tab moves bag to storage only with a free
						// storage slot and a movable item, and storage to bag with a free bag slot
						// alone.
						if (targetView.getParent() == inventory.typeRadioGroup
								&& inventory.typeRadioGroup
										.getCheckedRadioButtonId() != targetView
										.getId()) {
							if (inventory.currentInventory == inventory.bagInventory) {
								if (UserDataManager.getInstance().getUserInfo().secondaryPool
										.countEmptySlots() < 1) {
									Toast.makeText(inventory.getActivity(),
											R.string.inventoryinfo_allwarehousefull,
											Toast.LENGTH_SHORT).show();
								} else if (((ItemImageView) inventory.draggedView)
										.getItemInfo().movable) {
									inventory.dropToInventory(
											inventory.dragPosition, 1);
								} else {
									Toast.makeText(inventory.getActivity(),
											R.string.inventoryinfo_movenotitem_message,
											Toast.LENGTH_SHORT).show();
								}
							} else if (inventory.currentInventory == inventory.storageInventory) {
								if (UserDataManager.getInstance().getUserInfo().primaryPool
										.countEmptySlots() < 1)
									Toast.makeText(inventory.getActivity(),
											R.string.inventoryinfo_allbagfull,
											Toast.LENGTH_SHORT).show();
								else {
									inventory.dropToInventory(
											inventory.dragPosition, 0);
								}
							}
						} else {
							if (targetView.getParent() == inventory.bagRadioGroup) {
								// The tab's child index serves as the key into bagList; a bag
								// counts as full when its filled value equals its item count.
								for (int index = 0; index < inventory.bagRadioGroup
										.getChildCount(); index++) {
									if (targetView == inventory.bagRadioGroup
											.getChildAt(index)) {
										if (((Bag) inventory.bagList
												.get(index)).filled == ((Bag) inventory.bagList
												.get(index)).getItems().size()) {
											Toast.makeText(
													inventory.getActivity(),
													inventory.getString(R.string.inventoryinfo_bagfull),
													Toast.LENGTH_SHORT).show();
										} else {
											inventory.dropToBag(
													inventory.dragPosition,
													index);
										}
										break;
									}
								}
							} else {
								if (targetView.getParent() == inventory.inventoryGrid) {
									inventory.reorderBagItem(
											inventory.dragPosition,
											inventory.inventoryGrid
													.getPositionForView(targetView));
								}
							}
						}
					} else {
						// A disabled cell, such as the dragged cell itself, can only be a reorder
						// target; reorderBagItem ignores a drop on the same position.
						if (targetView.getParent() == inventory.inventoryGrid) {
							inventory.reorderBagItem(
									inventory.dragPosition,
									inventory.inventoryGrid
											.getPositionForView(targetView));
						}
					}
				}
				inventory.endDrag();
				break;
			case 0:
				// A new press samples the grid height for the bottom edge zone in updateDrag and
				// ends any leftover drag.
				inventory.gridHeight = inventory.inventoryGrid.getHeight();
				inventory.endDrag();
				break;
			case 2:
				// Clearing longPressed keeps DragResetRunnable from removing the image; moves are
				// consumed.
				inventory.longPressed = false;
				inventory.updateDrag(event.getX(), event.getY());
				return true;
			default:
				inventory.endDrag();
				break;
			}
		}
		return false;
	}
}
