/*
 * Screen listing items that can be bought back, taken from UserDataManager's path list. A tap
 * opens a MoneyTypePopup with the total price. Confirming it runs repurchase, which needs addItem
 * on the primary pool to succeed, sends a StatsMessage request and disables the list until
 * RepurchaseRequestCallback answers. That callback moves the item on success and re-enables the
 * list in every outcome.
 */
package com.drabevex.eos.app;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.drabevex.eos.R;
import com.drabevex.eos.common.Item;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.dialog.MoneyTypePopup;
import com.drabevex.eos.net.request.StatsMessage;
import com.drabevex.eos.net.response.ResultMessage;
import com.drabevex.eos.net.task.CancelableTask;
import com.drabevex.eos.view.TopTitleView;

import java.util.ArrayList;

public class RepurchaseFragment extends BaseFragment implements AdapterView.OnItemClickListener {
  private ViewGroup rootView;
  ListView listView;
  private ArrayList items;
  /**
   * Kept so that onItemClick can see whether the previous popup is still open and skip opening a
   * second one.
   */
  private MoneyTypePopup dialog;

  /**
   * Static bridge that lets RepurchaseConfirmListener call the private repurchase method.
   */
  static void access$100(RepurchaseFragment fragment, Item item) {
    fragment.repurchase(item);
  }

  private void repurchase(Item item) {
    // When addItem returns false, no request is sent and only the bag-full toast is shown.
    if (UserDataManager.getInstance().getUserInfo().primaryPool.addItem(item)) {

      CancelableTask task = new CancelableTask(getActivity(), new ResultMessage());
      task.setListener(new RepurchaseRequestCallback(this, item));
      // Disabled so that no further tap can start another request while this one runs;
      // RepurchaseRequestCallback turns it back on.
      listView.setEnabled(false);

      // The request carries the item's weight, a fixed 0, and the free slot key and free index
      // that the primary pool reports at this moment.
      StatsMessage requestInfo =
          new StatsMessage(UserDataManager.getInstance().getItemWeight(item), 0, UserDataManager
              .getInstance().getUserInfo().primaryPool.findFreeSlotKey(), UserDataManager.getInstance()
              .getUserInfo().primaryPool.findFreeIndex());

      task.execute(new String[] {requestInfo.toJsonString()});
    } else {
      Toast.makeText(getActivity(), R.string.inventoryinfo_allbagfull, Toast.LENGTH_LONG).show();
    }
  }

  @Override
  protected ViewGroup createContentView(LayoutInflater inflater) {
    rootView = (ViewGroup) inflater.inflate(R.layout.f_requrchase, null);
    listView = (ListView) rootView.findViewById(R.id.requrchase_list_requrchaselist);
    items = UserDataManager.getInstance().getPathList();
    listView.setAdapter(new RepurchaseItemAdapter(this, getActivity(), 0, items));
    listView.setSelector(R.color.temp);
    listView.setOnItemClickListener(this);
    return rootView;
  }

  @Override
  protected TopTitleView configureTitle(TopTitleView titleView) {
    titleView.setTitleName(R.string.inventoryinfo_repurchsale);
    Button repurchase = new Button(this.getActivity());
    repurchase.setBackgroundResource(R.drawable.title_btn_w110);
    repurchase.setText(R.string.systemui_cancel);
    repurchase.setTextAppearance(this.getActivity(), R.style.btn_red);
    repurchase.setPadding(0, 0, 0, 0);
    repurchase.setGravity(Gravity.CENTER);
    repurchase.setOnClickListener(new RepurchaseBackListener(this));
    titleView.addRightButton(repurchase);
    return titleView;
  }

  @Override
  public void onItemClick(AdapterView parent, final View view, int position, long id) {
    Item item = (Item) parent.getItemAtPosition(position);
    // The total cost is unit price times count, for example 150 × 4 = 600, and it is passed to the
    // popup.
    int price = item.price * item.count;

    if ((dialog != null) && dialog.isShowing()) {
      return;
    }

    dialog = new MoneyTypePopup(getActivity());
    dialog.setDoneCallback(new RepurchaseConfirmListener(this, item));
    dialog
        .showColoredMessage(R.string.inventoryinfo_repurchsale, item.name, item.grade,
            R.string.repur_content, price, R.string.systemui_done).show();
  }
}
