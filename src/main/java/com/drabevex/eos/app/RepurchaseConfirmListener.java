/*
 * Popup done callback that runs RepurchaseFragment's private repurchase, through the static
 * access$100 bridge, for the item captured when the popup was built, and then returns true.
 */
package com.drabevex.eos.app;

import com.drabevex.eos.common.Item;
import com.drabevex.eos.dialog.DoneCallback;

class RepurchaseConfirmListener implements DoneCallback {
  final RepurchaseFragment owner;
  private final Item item;

  RepurchaseConfirmListener(RepurchaseFragment repurchaserateFragment, Item item) {
    owner = repurchaserateFragment;
    this.item = item;
  }

  @Override
  public boolean onDone(Object obj) {
    RepurchaseFragment.access$100(owner, item);
    return true;
  }
}
