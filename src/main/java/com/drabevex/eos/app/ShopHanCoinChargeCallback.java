/*
 * Done callback for the shop screen's charge message popup; it ignores the result and always
 * returns true.
 */
package com.drabevex.eos.app;

import com.drabevex.eos.dialog.DoneCallback;

class ShopHanCoinChargeCallback implements DoneCallback {

  final SoulJamShopFragment owner;

  ShopHanCoinChargeCallback(SoulJamShopFragment owner) {
    this.owner = owner;
  }

  @Override
  public boolean onDone(Object result) {
    return true;
  }

}
