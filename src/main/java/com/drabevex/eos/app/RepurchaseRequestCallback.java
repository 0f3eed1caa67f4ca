/*
 * Handles the answer to a buy-back request from RepurchaseFragment, for the item captured when the
 * request was made. On success it moves the item and refreshes the list; other result codes show a
 * toast. The list that repurchase disabled is re-enabled whatever the outcome.
 */
package com.drabevex.eos.app;

import android.widget.Toast;

import com.drabevex.eos.R;
import com.drabevex.eos.common.Item;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.net.ResultCallback;
import com.drabevex.eos.net.response.ResultMessage;

class RepurchaseRequestCallback implements ResultCallback {
  final RepurchaseFragment owner;
  private final Item item;

  RepurchaseRequestCallback(RepurchaseFragment repurchaserateFragment, Item item) {
    owner = repurchaserateFragment;
    this.item = item;
  }

  @Override
  public void onFailure(Object obj) {
    // Failure and error only re-enable the list: no data changes and no message is shown.
    owner.listView.setEnabled(true);
  }

  @Override
  public void onError() {
    owner.listView.setEnabled(true);
  }

  @Override
  public void onSuccess(Object obj) {
    ResultMessage resultMessage = (ResultMessage) obj;
    // result code 0 is success, 3 means not enough money
    if (resultMessage.r1 == 0) {
      // The item is removed from the buy-back data first and then inserted into the primary pool.
      UserDataManager.getInstance().removeItem(item);
      UserDataManager.getInstance().getUserInfo().primaryPool.insertItem(item);
      // The adapter shows the buy-back list itself, which has just lost the row.
      ((android.widget.ArrayAdapter) owner.listView.getAdapter()).notifyDataSetChanged();
    } else if (resultMessage.r1 == 3) {
      Toast.makeText(owner.getActivity(), R.string.repur_no_money, Toast.LENGTH_LONG).show();
    } else {
      Toast.makeText(owner.getActivity(), R.string.repur_faile, Toast.LENGTH_LONG).show();
    }

    owner.listView.setEnabled(true);
  }
}
