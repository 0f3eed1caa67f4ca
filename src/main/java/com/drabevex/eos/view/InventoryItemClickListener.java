/*
 * Toggles selection of a grid cell. Tapping a checked cell clears the selection and shows the
 * default info. Tapping any other cell clears the old selection, records the position as
 * selectedIndex, checks the cell and shows that item's info. Positions whose grid item is null are
 * ignored.
 */
package com.drabevex.eos.view;

import android.view.View;
import android.widget.AdapterView;

import com.drabevex.eos.common.Item;

class InventoryItemClickListener implements AdapterView.OnItemClickListener {
  final InventoryView inventoryView;

  InventoryItemClickListener(InventoryView inventoryView) {
    this.inventoryView = inventoryView;
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    ItemImageView itemView = (ItemImageView) view;
    Object item = inventoryView.inventoryGrid.getItemAtPosition(position);
    if (item == null) {
      return;
    }
    if (itemView.isChecked()) {
      inventoryView.clearSelection();
      inventoryView.itemInfoView.showDefaultInfo();
    } else {
      // Clearing first keeps at most one cell checked.
      inventoryView.clearSelection();
      inventoryView.selectedIndex = position;
      itemView.setChecked(true);

      item = inventoryView.inventoryGrid.getItemAtPosition(position);
      inventoryView.setIteminfo((Item) item);
    }
  }
}
