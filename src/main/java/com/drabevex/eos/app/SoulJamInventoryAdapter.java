/*
 * Fills the slot grid with square ItemImageView cells whose edge is owner.slotSize. A null slot
 * entry draws an empty cell. Any other entry draws a temporary Item whose icon id is the Setting's
 * level.
 */
package com.drabevex.eos.app;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.drabevex.eos.R;
import com.drabevex.eos.common.Item;
import com.drabevex.eos.common.model.Setting;
import com.drabevex.eos.view.ItemImageView;
import com.drabevex.eos.view.WeakViewAdapter;

import java.util.List;

class SoulJamInventoryAdapter extends WeakViewAdapter {

  final SoulJamInventoryFragment owner;

  public SoulJamInventoryAdapter(SoulJamInventoryFragment owner, Context aContext, int aResource,
      List objects) {
    super(aContext, aResource, objects);
    this.owner = owner;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    Setting info = (Setting) getItem(position);
    ItemImageView itemLayout = null;

    // Size and empty background are applied only when a cell is first created; recycled cells keep
    // them, and only the item is reset below.
    if (convertView == null) {
      itemLayout = new ItemImageView(getContext());
      itemLayout.setLayoutParams(new AbsListView.LayoutParams(owner.slotSize, owner.slotSize));
      itemLayout.setBackgroundResource(R.drawable.icon_bg_empty);
    } else {
      itemLayout = (ItemImageView) convertView;
    }

    // A slot that has been used is set to null in the list, so null here means an emptied slot.
    if (info == null) {
      itemLayout.setItem(null, owner.slotSize);
    } else {
      // Only the slot package's icon (its level) is shown.
      Item item = new Item();
      item.iconId = info.level;
      itemLayout.setItem(item, owner.slotSize);
    }

    return itemLayout;
  }
}
