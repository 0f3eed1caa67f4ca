/*
 * Handles the server's reply to a slot-use request. On result code 0 it looks for the first slot
 * whose endTime matches the id that was sent. It then empties the tapped grid position, adds the
 * package's first tag count to the soul jam balance, refreshes the grid and CashShopFragment, and
 * shows a success toast. Any other code only shows a failure toast, and onError and onFailure take
 * no action.
 */
package com.drabevex.eos.app;

import android.widget.Toast;

import com.drabevex.eos.R;
import com.drabevex.eos.common.DataManager;
import com.drabevex.eos.common.FragmentNavigator;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.common.model.Label;
import com.drabevex.eos.common.model.Setting;
import com.drabevex.eos.net.ResultCallback;
import com.drabevex.eos.net.response.ResultCodeResponse;

import java.util.Iterator;

class SoulJamUseResponseCallback implements ResultCallback {

  final SoulJamInventoryFragment owner;

  private final long itemId;

  private final int slotIndex;

  SoulJamUseResponseCallback(SoulJamInventoryFragment owner, long itemId, int slotIndex) {
    this.owner = owner;
    this.itemId = itemId;
    this.slotIndex = slotIndex;
  }

  @Override
  public void onError() {
  }

  @Override
  public void onSuccess(Object response) {
    ResultCodeResponse res = (ResultCodeResponse) response;
    if (res.resultCode == 0) {
      // 나의 슬럿에서 없애기
      Iterator iterator = DataManager.getInstance().getSlotList().iterator();
      // Null slots are skipped, and the loop returns at the first match, so a later package with
      // the same endTime stays. If nothing matches, the method ends with no change and no toast.
      while (iterator.hasNext()) {
        Setting item = (Setting) iterator.next();

        // 이미 사용한 슬롯은 null 로 비어 있음
        if (item != null && item.endTime == itemId) {
          // Clears the position saved at tap time rather than the iterator's position; these are
          // the same entry when the list has not changed since the tap.
          DataManager.getInstance().getSlotList().set(slotIndex, null);
          owner.adapter.notifyDataSetChanged();
          // The balance grows by the count of the first Label in tags, so tags needs at least one
          // entry; for example, 120 owned plus a count of 30 gives 150.
          UserDataManager.getInstance().setSoulJams(
              UserDataManager.getInstance().getUserInfo().soulJams +
                  ((Label) item.tags.get(0)).count);
          // Written directly as well, so the balance on screen matches even though this fragment
          // also observes soul jam changes.
          owner.soulJamMoney.setMoney(UserDataManager.getInstance().getUserInfo().soulJams);

          ((CashShopFragment) FragmentNavigator.getInstance().findFragment(owner.getActivity(),
              CashShopFragment.class.getName())).onPageSelectedRefresh(5);
          Toast.makeText(owner.getActivity(), R.string.cashshop_souljamuseokclear_message,
              Toast.LENGTH_LONG).show();
          return;
        }
      }
    } else {
      Toast.makeText(owner.getActivity(), R.string.cashshop_souljamuseokfail_message, Toast.LENGTH_LONG)
          .show();
    }
  }

  @Override
  public void onFailure(Object response) {
  }

}
