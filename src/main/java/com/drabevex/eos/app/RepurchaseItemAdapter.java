/*
 * Builds buy-back list rows with the item image, the name tinted by grade, a "Lv." level line and
 * a type label. The total price of the stack is split into a thousands part and a remainder, shown
 * in two separate fields. Every view is looked up by id and set again on each call.
 */
package com.drabevex.eos.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabevex.eos.R;
import com.drabevex.eos.common.Item;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.util.GameUtil;
import com.drabevex.eos.view.ItemImageView;
import com.drabevex.eos.view.WeakViewAdapter;

import java.util.List;

class RepurchaseItemAdapter extends WeakViewAdapter {
  final RepurchaseFragment owner;

  public RepurchaseItemAdapter(RepurchaseFragment repurchaserateFragment, Context context,
      int i, List list) {
    super(context, i, list);
    owner = repurchaserateFragment;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    RelativeLayout relativelayout;
    // A passed-in row is reused, and each field is written again below, so nothing from an earlier
    // item remains.
    if (convertView != null) {
      relativelayout = (RelativeLayout) convertView;
    } else {
      LayoutInflater layoutinflater =
          (LayoutInflater) getContext().getSystemService("layout_inflater");
      relativelayout = (RelativeLayout) layoutinflater.inflate(R.layout.r_requrchaseitem, null);
    }
    // The background is set on every call, so new and recycled rows look the same.
    relativelayout.setBackgroundResource(R.drawable.listline_transparent);
    Item item = (Item) getItem(position);
    ((ItemImageView) relativelayout.findViewById(R.id.requrchaseitem_rad_item)).setItem(item,
        UserDataManager.getInstance().getUserInfo(), false);
    ((TextView) relativelayout.findViewById(R.id.requrchaseitem_txt_itemname))
        .setText(item.name);
    ((TextView) relativelayout.findViewById(R.id.requrchaseitem_txt_itemname)).setTextColor(owner
        .getResources().getColor(GameUtil.getListColorRes(item.grade)));
    StringBuilder stringbuilder1 =
        new StringBuilder();
    android.widget.TextView textview = (TextView) relativelayout.findViewById(R.id.requrchaseitem_txt_level);
    // The level text is "Lv." followed by equipLevel, for example "Lv.35".
    StringBuilder stringbuilder11 = stringbuilder1.append("Lv.");

    StringBuilder stringbuilder12 = stringbuilder11.append(item.equipLevel);
    String s11 = String.valueOf(stringbuilder12.toString());
    textview.setText(s11);
    StringBuilder stringbuilder13 = (new StringBuilder());
    android.widget.TextView textview1 = (TextView) relativelayout.findViewById(R.id.requrchaseitem_txt_type);
    // The category is mapped to a string resource id by GameUtil, and that id is resolved through
    // the owner fragment.
    String s12 = owner.getString(GameUtil.getItemTypeLabel(item.category));
    StringBuilder stringbuilder14 = stringbuilder13.append(s12);
    String s13 = stringbuilder14.toString();
    textview1.setText(s13);

    // This is the total for the whole stack, the same price × count that the confirm popup shows.
    int i = (item).price * (item).count;

    StringBuilder stringbuilder15 = (new StringBuilder());
    android.widget.TextView textview2 = (TextView) relativelayout.findViewById(R.id.requrchaseitem_txt_itemgold);
    // Integer division gives the whole thousands: 2 × 1250 = 2500 shows 2 here.
    int j = i / 1000;
    StringBuilder stringbuilder16 = stringbuilder15.append(j);
    String s14 = String.valueOf(stringbuilder16.toString());
    textview2.setText(s14);

    StringBuilder stringbuilder17 = (new StringBuilder());
    android.widget.TextView textview3 = (TextView) relativelayout.findViewById(R.id.requrchaseitem_txt_itemsilver);
    // The remainder goes into the second field without padding, so 2500 shows 500 and 2005 shows
    // 5.
    int k = i % 1000;
    StringBuilder stringbuilder18 = stringbuilder17.append(k);
    String s15 = String.valueOf(stringbuilder18.toString());
    textview3.setText(s15);
    return relativelayout;
  }

}
