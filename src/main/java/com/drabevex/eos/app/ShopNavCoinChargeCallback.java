/*
 * Done callback for the shop screen's not-ready popup; it ignores the result and always returns
 * true.
 */
package com.drabevex.eos.app;

import com.drabevex.eos.dialog.DoneCallback;

class ShopNavCoinChargeCallback implements DoneCallback {

  final SoulJamShopFragment owner;

  ShopNavCoinChargeCallback(SoulJamShopFragment owner) {
    this.owner = owner;
  }

  @Override
  public boolean onDone(Object result) {
    return true;
  }

}
