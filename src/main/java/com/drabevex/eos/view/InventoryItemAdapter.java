/*
 * Grid adapter that shows each Item as an ItemImageView in a square cell of the inventory's column
 * width. The cell whose position equals the inventory's selectedIndex is marked as selected.
 */
package com.drabevex.eos.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.drabevex.eos.R;
import com.drabevex.eos.common.Item;
import com.drabevex.eos.common.UserDataManager;

import java.util.List;

class InventoryItemAdapter extends WeakViewAdapter {
  final InventoryView inventoryView;

  public InventoryItemAdapter(InventoryView inventoryView, Context context, int resource, List objects) {
    super(context, resource, objects);
    this.inventoryView = inventoryView;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    final ItemImageView itemView;
    // Background and square layout params are set only on new cells. Recycled cells keep theirs,
    // so a later columnWidth change affects only newly made cells.
    if (convertView == null) {
      itemView = new ItemImageView(getContext());
      itemView.setBackgroundResource(R.drawable.icon_bg_empty);
      itemView.setLayoutParams(new AbsListView.LayoutParams(inventoryView.columnWidth, inventoryView.columnWidth));
    } else {
      itemView = (ItemImageView) convertView;
    }
    Item item = (Item) getItem(position);
    // Runs for every position, so a reused cell receives the new item and its selected state.
    itemView.setItem(item, UserDataManager.getInstance().getUserInfo(), position == inventoryView.selectedIndex, inventoryView.columnWidth);
    return itemView;

  }
}
