/*
 * Validates the amount entered in the divide popup and, if it is valid, sends a divide request for
 * the selected item. An amount of 0, or one not below the item's count, shows a toast, resets the
 * popup to 1 and returns false. A valid amount needs a bag with a free slot from the inventory
 * info; the request then goes out with its reply routed to DivideCallback.
 */
package com.drabevex.eos.view;

import android.widget.Toast;

import com.drabevex.eos.R;
import com.drabevex.eos.common.Item;
import com.drabevex.eos.common.model.Bag;
import com.drabevex.eos.dialog.DoneCallback;
import com.drabevex.eos.dialog.ItemDividePopup;
import com.drabevex.eos.net.request.SevenIntPacket;
import com.drabevex.eos.net.response.FlagResponse;
import com.drabevex.eos.net.task.CancelableTask;

class DivideConfirmListener implements DoneCallback {
  final InventoryView inventoryView;
  private final ItemDividePopup popup;
  private final int slot;
  private final Item item;

  DivideConfirmListener(InventoryView inventoryView, Item item, ItemDividePopup popup, int slot) {
    this.inventoryView = inventoryView;
    this.item = item;
    this.popup = popup;
    this.slot = slot;
  }

  @Override
  public boolean onDone(Object object) {
    int _count = (Integer) object;
    // Rejects 0 and any amount that would take the whole stack or more: with a count of 5, amounts
    // 1 to 4 pass and 5 fails.
    if (item.count <= _count || _count == 0) {
      Toast.makeText(inventoryView.getContext(), R.string.inventoryinfo_amounterror, Toast.LENGTH_LONG).show();
      popup.setCount(1);
      return false;
    } else {
      Bag bag = inventoryView.getInvenInfo().findFreeSlot();
      if (bag == null) {
        Toast.makeText(inventoryView.getContext(), inventoryView.getContext().getString(R.string.inventoryinfo_bagfull), Toast.LENGTH_LONG).show();
      } else {
        // The bag's own slot number identifies the destination bag, and findEmptySlot gives the
        // destination cell inside it.
        final int toType = bag.slot;
        final int toSlot = bag.findEmptySlot();
        CancelableTask task = new CancelableTask(inventoryView.getContext(), new FlagResponse());
        task.setListener(new DivideCallback(this, item, _count, toSlot, toType));
        // Packet fields in order: source inventory type, this listener's slot, the grid's selected
        // index, the inventory type again, destination bag, destination cell and amount.
        task.execute(new SevenIntPacket(inventoryView.invenType, slot, inventoryView.selectedIndex, inventoryView.invenType, toType, toSlot, _count).toJsonString());
      }
    }
    // True is returned both when the request is sent and when no bag has room; only an invalid
    // amount returns false.
    return true;
  }
}
