/*
 * Lists the charge packages from DataManager's main list and shows the soul jam and cash balances.
 * Buying is split into two package-visible steps. canPurchase checks the cash balance and then a
 * free slot, showing a toast for the first check that fails. requestPurchase sends the package
 * index, and CashPackageBuyCallback handles the reply. The fragment observes UserDataManager from
 * onCreateView until onDestroyView; only soul jam changes update the screen, and the charge popup
 * depends on serviceType.
 */
package com.drabevex.eos.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.drabevex.eos.R;
import com.drabevex.eos.common.DataManager;
import com.drabevex.eos.common.StatusObserver;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.net.request.PageMessage;
import com.drabevex.eos.net.response.ResponseTimeData707;
import com.drabevex.eos.net.task.CancelableTask;
import com.drabevex.eos.dialog.MessagePopup;
import com.drabevex.eos.util.GameUtil;
import com.drabevex.eos.util.LogUtil;
import com.drabevex.eos.view.MoneyTextView;

// 캐시샵 소울잼 일반 충전화면 코드임
public class SoulJamShopFragment extends Fragment implements
    android.view.View.OnClickListener, StatusObserver {

  private View rootView;

  private ListView itemList;

  private MoneyTextView soulJamMoney;

  MoneyTextView cashMoney;

  private ImageView hanCoinIcon;

  private TextView cashLabel;

  /**
   * Builds the charge package screen. The charge button shows only when e2Enabled, and the
   * observer registered here is removed in onDestroyView().
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    rootView = inflater.inflate(R.layout.f_cashshopsouljam, null);

    // buttons
    rootView.findViewById(R.id.cashshopsoulshop_btn_coincharge).setOnClickListener(this);

    // Check if the cash charge button should be displayed
    if (UserDataManager.getInstance().e2Enabled)
      rootView.findViewById(R.id.cashshopsoulshop_btn_coincharge).setVisibility(View.VISIBLE);
    else
      rootView.findViewById(R.id.cashshopsoulshop_btn_coincharge).setVisibility(View.GONE);

    // textviews
    soulJamMoney = (MoneyTextView) rootView.findViewById(R.id.cashshopsoulshop_txt_souljamcnt);
    cashMoney = (MoneyTextView) rootView.findViewById(R.id.cashshopsoulshop_txt_hancoincnt);

    // 서비스 타입에 따른 재화 표시 처리
    hanCoinIcon = (ImageView) rootView.findViewById(R.id.cashshopsoulshop_img_hancoin);
    cashLabel = (TextView) rootView.findViewById(R.id.cashshopsoulshop_txt_hancoin);
    // serviceType 1 selects the alternate cash icon and label; any other value uses the default
    // pair.
    if (UserDataManager.getInstance().serviceType == 1) {
      hanCoinIcon.setImageResource(R.drawable.cash_slot_icon_nav);
      cashLabel.setText(R.string.cashshop_navercash);
    } else {
      hanCoinIcon.setImageResource(R.drawable.cash_slot_icon_han);
      cashLabel.setText(R.string.cashshop_havehancoin);
    }

    itemList = (ListView) rootView.findViewById(R.id.cashshopsoulshop_listvew);
    // The adapter gets a reference to this fragment along with the shared main list.
    itemList.setAdapter(new SoulJamPackageAdapter(this, getActivity(), 0, DataManager.getInstance().getMainList()));

    // 정보가 있으면 동기화 한다.
    UserDataManager.getInstance().addObserver(this);
    return rootView;
  }

  @Override
  public void onSoulJamsChanged(long soulJams) {
    LogUtil.warn("onSoulJamUpdate", "" + soulJams + ":::");
    this.soulJamMoney.setMoney(soulJams);
  }

  @Override
  public void onUnreadChatChanged(int count) {
  }

  @Override
  public void onMoneyChanged(long money) {
  }

  @Override
  public void onUnreadMailChanged(int count) {
  }

  /**
   * Both balances are read again from the user info each time onResume() runs.
   */
  @Override
  public void onResume() {
    super.onResume();

    soulJamMoney.setMoney(UserDataManager.getInstance().getUserInfo().soulJams);
    cashMoney.setMoney(UserDataManager.getInstance().getUserInfo().cash);
  }

  @Override
  public void onDestroyView() {
    // Removing the observer before releasing views keeps onSoulJamsChanged from touching released
    // views.
    UserDataManager.getInstance().removeObserver(this);
    GameUtil.releaseView(rootView);
    System.gc();

    super.onDestroyView();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
    case R.id.cashshopsoulshop_btn_coincharge: {
      // serviceType 1 shows the not-ready message with its button hidden; any other value shows
      // the charge message, and neither callback acts.
      if (UserDataManager.getInstance().serviceType == 1) {
        // 준비 중
        MessagePopup popup = new MessagePopup(getActivity());
        popup.setDoneCallback(new ShopNavCoinChargeCallback(this));
        popup.setMessage(R.string.cashshop_weblink_message_title,
            R.string.cashshop_ready_message).hideButton().show();
      } else {
        // 재화 충전.
        MessagePopup popup = new MessagePopup(getActivity());
        popup.setDoneCallback(new ShopHanCoinChargeCallback(this));
        popup.setMessage(R.string.cashshop_weblink_message_title,
            R.string.cashshop_weblink_message).show();
      }

      break;
    }
    }
  }

  /**
   * Refreshes only the two balances; unlike the inventory screen's reload, the package list is not
   * redrawn.
   */
  public void reload() {
    onResume();
  }

  /**
   * Checks run in order, and only the first failure gets a toast. Cash below the price fails
   * first; otherwise a findEmptySlot result of -1 fails. For example, a price of 100 with 80 cash
   * returns false without checking slots, while cash equal to the price passes the first check.
   */
  boolean canPurchase(long price) {
    if (UserDataManager.getInstance().getUserInfo().cash < price) {
      Toast.makeText(getActivity(), R.string.cashshop_cashslack_message, Toast.LENGTH_LONG).show();
    } else if (-1 == DataManager.getInstance().findEmptySlot()) {
      Toast.makeText(getActivity(), R.string.cashshop_souljamlack_message, Toast.LENGTH_LONG).show();
    } else {
      return true;
    }
    return false;
  }

  /**
   * Makes no balance or slot check of its own, since canPurchase holds those. The PageMessage
   * carries the package index, and the reply is parsed as ResponseTimeData707.
   */
  void requestPurchase(int index) {
    CancelableTask task = new CancelableTask(getActivity(), new ResponseTimeData707());
    task.setListener(new CashPackageBuyCallback(this));
    task.execute(new PageMessage(index).toJsonString());
  }

}
