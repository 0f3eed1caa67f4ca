/*
 * Confirm callback for using a slot package. When the popup is done, it asks the inventory
 * fragment to send the use request with the package's endTime and its grid position, then returns
 * true.
 */
package com.drabevex.eos.app;

import com.drabevex.eos.common.model.Setting;
import com.drabevex.eos.dialog.DoneCallback;

class SoulJamUseConfirmCallback implements DoneCallback {

  final SoulJamInventoryFragment owner;

  private final Setting item;

  private final int position;

  SoulJamUseConfirmCallback(SoulJamInventoryFragment owner, Setting item, int position) {
    this.owner = owner;
    this.item = item;
    this.position = position;
  }

  @Override
  public boolean onDone(Object result) {

    owner.requestItem(item.endTime, position);

    return true;
  }

}
