/*
 * Handles the server reply to a divide request. On a true flag it builds the split-off stack as a
 * copy of the item carrying the requested amount and subtracts that amount from the original. It
 * then places the copy through the inventory info, switches the view to the destination bag and
 * refreshes the grid. A false flag shows a failure toast; the error and failure callbacks do
 * nothing.
 */
package com.drabevex.eos.view;

import android.widget.RadioButton;
import android.widget.Toast;

import com.drabevex.eos.R;
import com.drabevex.eos.common.Item;
import com.drabevex.eos.common.model.Bag;
import com.drabevex.eos.net.ResultCallback;
import com.drabevex.eos.net.response.FlagResponse;

class DivideCallback implements ResultCallback {
  final DivideConfirmListener parent;

  private final Item item;
  private final int amount;
  /**
   * slot is the cell inside the destination bag; destSlot is the destination bag's index, used for
   * both bagList and bagGroup.
   */
  private final int slot;
  private final int destSlot;

  DivideCallback(DivideConfirmListener parent, Item item, int amount, int slot, int destSlot) {
    this.parent = parent;
    this.item = item;
    this.amount = amount;
    this.slot = slot;
    this.destSlot = destSlot;
  }

  @Override
  public void onError() {
  }

  @Override
  public void onSuccess(Object o) {
    FlagResponse flag = (FlagResponse) o;
    if (flag.flag) {
      Item newItem = item.copy();
      newItem.count = amount;
      newItem.slot = slot;
      // A stack of 10 split by 4 leaves 6 here and yields a new stack of 4.
      item.count -= amount;
      parent.inventoryView.getInvenInfo().replaceItem(destSlot, slot, newItem, false);
      parent.inventoryView.setBagInfo((Bag) parent.inventoryView.bagList.get(destSlot));
      parent.inventoryView.adapter.notifyDataSetChanged();
      ((RadioButton) parent.inventoryView.bagGroup.getChildAt(destSlot)).setChecked(true);
    } else {
      Toast.makeText(parent.inventoryView.getContext(), R.string.storagepopup_itemdividepopup_dividefail, Toast.LENGTH_LONG).show();
    }
  }

  @Override
  public void onFailure(Object o) {

  }
}
