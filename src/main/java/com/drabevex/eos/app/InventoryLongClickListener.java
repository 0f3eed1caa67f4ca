/*
 * Begins an item drag when an enabled grid cell is long pressed, recording its position and
 * setting the fragment's drag flags that InventoryTouchListener reads.
 */
package com.drabevex.eos.app;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.drabevex.eos.view.ItemImageView;

class InventoryLongClickListener implements AdapterView.OnItemLongClickListener {
	final InventoryFragment inventory;

	InventoryLongClickListener(InventoryFragment fragment) {
		inventory = fragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		if (view.isEnabled()) {
			((ItemImageView) view).setChecked(false);
			inventory.beginDrag(view);
			inventory.dragPosition = inventory.inventoryGrid
					.getPositionForView(view);
			view.setEnabled(false);
			inventory.dragging = true;
			inventory.longPressed = true;
			// If no move comes within one second, DragResetRunnable removes the floating image.
			new Handler().postDelayed(new DragResetRunnable(this), 1000L);
		}
		return false;
	}
}
