package com.drabevex.eos.view;

import android.widget.Toast;

import com.drabevex.eos.R;
import com.drabevex.eos.common.Item;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.common.model.Roster;
import com.drabevex.eos.net.ResultCallback;
import com.drabevex.eos.net.response.DoubleValueMessage;

class SellCallback implements ResultCallback {
  final SellConfirmListener parent;

  private final Item item;

  SellCallback(SellConfirmListener parent, Item item) {
    this.parent = parent;
    this.item = item;
  }

  @Override
  public void onStart() {
  }

  @Override
  public void onSuccess(Object o) {
    DoubleValueMessage msg = (DoubleValueMessage) o;
    // A result of 0 means the sale went through; any other value only shows a failure toast.
    if (msg.result == 0) {
      // These steps read selectedIndex and checkedBagIndex, so they come before clearSelection().
      parent.inventoryView.selectedList.set(parent.inventoryView.selectedIndex, null);
      parent.inventoryView.setIteminfo(null);
      ((Roster) parent.inventoryView.bagList.get(parent.inventoryView.checkedBagIndex)).recount();
      UserDataManager.getInstance().getUserInfo().primaryPool.removeItemAt(parent.inventoryView.checkedBagIndex, parent.inventoryView.selectedIndex, false);
      parent.inventoryView.adapter.notifyDataSetChanged();
      parent.inventoryView.clearSelection();
      // msg.value is passed along with the sold item.
      UserDataManager.getInstance().addItem(item, msg.value);
    } else {
      Toast.makeText(parent.inventoryView.getContext(), R.string.storagepopup_salepopup_faile, Toast.LENGTH_LONG).show();
    }
  }

  @Override
  public void onFailure(Object o) {
  }
}
