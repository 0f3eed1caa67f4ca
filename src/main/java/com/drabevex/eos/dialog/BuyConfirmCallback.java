/*
 * Guards the buy popup's done action. If the user's money is below the item price times the chosen
 * count, it shows a shortage toast and returns false. Otherwise it tries to add the item to the
 * primary pool and, only if that succeeds, returns the popup's own callback result for that count.
 */
package com.drabevex.eos.dialog;

import android.widget.Toast;

import com.drabevex.eos.R;
import com.drabevex.eos.common.UserDataManager;

class BuyConfirmCallback implements DoneCallback {
    final ItemBuyPopup owner;

    BuyConfirmCallback(ItemBuyPopup owner) {
        this.owner = owner;
    }

    @Override
    public boolean onDone(Object result) {
        boolean ret = false;
        if (UserDataManager.getInstance().getUserInfo().money < this.owner.item.price * this.owner.count) {
            Toast.makeText(this.owner.getContext(), R.string.saleregist_moneyshortage_message, Toast.LENGTH_SHORT).show();
        } else {
            if (UserDataManager.getInstance().getUserInfo().primaryPool.addItem(this.owner.item)) {
                ret = this.owner.callback.onDone(this.owner.count);
            } else {
                Toast.makeText(this.owner.getContext(), R.string.inventoryinfo_allbagfull, Toast.LENGTH_SHORT).show();
            }
        }

        return ret;
    }
}
