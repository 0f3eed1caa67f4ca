/*
 * Done callback for the inventory screen's not-ready popup; it takes no action and always returns
 * true.
 */
package com.drabevex.eos.app;

import com.drabevex.eos.dialog.DoneCallback;

class InvNavCoinChargeCallback implements DoneCallback {

  final SoulJamInventoryFragment owner;

  InvNavCoinChargeCallback(SoulJamInventoryFragment owner) {
    this.owner = owner;
  }

  @Override
  public boolean onDone(Object result) {
    return true;
  }

}
