package com.drabevex.eos.view;

import android.widget.Toast;

import com.drabevex.eos.R;
import com.drabevex.eos.common.Item;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.common.model.Bag;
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
  public void onError() {
  }

  @Override
  public void onSuccess(Object o) {
    DoubleValueMessage msg = (DoubleValueMessage) o;
    // A result of 0 means the sale went through; any other value only shows a failure toast.
    if (msg.result == 0) {
      InventoryView view = parent.inventoryView;
      int bagIndex = view.checkedBagIndex;
      // The cell is emptied in the bag's list (which the grid shows) before the selection is
      // cleared, then the bag is shown again so that its tab counts one item less.
      UserDataManager.getInstance().getUserInfo().primaryPool.removeItemAt(bagIndex, view.selectedIndex, false);
      view.clearSelection();
      view.setBagInfo((Bag) view.bagList.get(bagIndex));
      // msg.value is the server's key for buying the item back.
      UserDataManager.getInstance().addItem(item, msg.value);
    } else {
      Toast.makeText(parent.inventoryView.getContext(), R.string.storagepopup_salepopup_faile, Toast.LENGTH_LONG).show();
    }
  }

  @Override
  public void onFailure(Object o) {
  }
}
