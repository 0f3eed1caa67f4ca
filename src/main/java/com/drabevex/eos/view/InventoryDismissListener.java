/*
 * Reloads the user's primaryPool with the inventory view's context each time the dialog it is
 * attached to is dismissed, however that dialog was closed.
 */
package com.drabevex.eos.view;

import android.content.DialogInterface;

import com.drabevex.eos.common.UserDataManager;

class InventoryDismissListener implements DialogInterface.OnDismissListener {
  final InventoryView inventoryView;

  InventoryDismissListener(InventoryView inventoryView) {
    this.inventoryView = inventoryView;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    UserDataManager.getInstance().getUserInfo().primaryPool.load(inventoryView.getContext());
  }
}
