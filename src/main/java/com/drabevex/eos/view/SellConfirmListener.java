/*
 * When the sell popup is confirmed, sends a request carrying the grid's selected index and the
 * checked bag index, and routes the reply to SellCallback along with the item. It returns true in
 * every case.
 */
package com.drabevex.eos.view;

import com.drabevex.eos.common.Item;
import com.drabevex.eos.dialog.DoneCallback;
import com.drabevex.eos.net.request.StatusBonusMessage;
import com.drabevex.eos.net.response.DoubleValueMessage;
import com.drabevex.eos.net.task.CancelableTask;

class SellConfirmListener implements DoneCallback {
  final InventoryView inventoryView;
  private final Item item;

  SellConfirmListener(InventoryView inventoryView, Item item) {
    this.inventoryView = inventoryView;
    this.item = item;
  }

  @Override
  public boolean onDone(Object object) {
    CancelableTask task = new CancelableTask(inventoryView.getContext(), new DoubleValueMessage());
    task.setListener(new SellCallback(this, item));
    task.execute(new StatusBonusMessage(inventoryView.selectedIndex, inventoryView.checkedBagIndex).toJsonString());
    return true;
  }
}
