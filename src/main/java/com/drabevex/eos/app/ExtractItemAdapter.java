/*
 * Builds list rows for Placement entries, each showing the target item's image, its name tinted by
 * grade, and a message line ending in the owner's skillData.author and the entry's spanY. The
 * message turns red when spanY is above the span of the user's Phase looked up by
 * owner.skillData.version, and charcoal grey otherwise.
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
import com.drabevex.eos.common.model.Phase;
import com.drabevex.eos.common.model.Placement;
import com.drabevex.eos.util.GameUtil;
import com.drabevex.eos.view.ItemImageView;
import com.drabevex.eos.view.WeakViewAdapter;

import java.util.List;

class ExtractItemAdapter extends WeakViewAdapter {
  final ProSkillOtherFragment owner;

  public ExtractItemAdapter(ProSkillOtherFragment proskillotherFragment, Context context, List list) {
    super(context, 0, list);
    owner = proskillotherFragment;
  }

  @Override
  public View getView(int itemindex, View view, ViewGroup viewgroup) {
    RelativeLayout relativelayout;
    // Rows are recycled: a passed-in view is reused, and every field below is written again, so no
    // value from an earlier row stays.
    if (view == null) {
      LayoutInflater layoutinflater = (LayoutInflater) getContext().getSystemService("layout_inflater");
      relativelayout = (RelativeLayout) layoutinflater.inflate(R.layout.r_extractitem, null);
    } else {
      relativelayout = (RelativeLayout) view;
    }
    ItemImageView itemimageview = (ItemImageView) relativelayout.findViewById(R.id.r_extractitem_img_itemimg);
    TextView textview = (TextView) relativelayout.findViewById(R.id.r_extractitem_txt_itemname);
    TextView textview1 = (TextView) relativelayout.findViewById(R.id.r_extractitem_txt_iteminfo);
    Placement item = (Placement) getItem(itemindex);
    Item itemobject = item.target;
    itemimageview.setItemInfo(itemobject);
    textview.setText(itemobject.name);
    textview.setTextColor(owner.getResources().getColor(GameUtil.getListColorRes(itemobject.grade)));
    StringBuilder stringbuilder = new StringBuilder(String.valueOf(owner.getString(R.string.proskill_extractionneedpoint_message)));
    // Info text reads "<message> <profession name>(<spanY>)", e.g. spanY 5 ends in "(5)".
    StringBuilder stringbuilder1 = stringbuilder.append(" ").append(owner.skillData.author).append("(").append(item.spanY).append(")");
    textview1.setText(stringbuilder1.toString());
    // The limit is the pages entry for owner.skillData.version, cast to Phase, and it is read
    // again for every row, so it follows the current user data.
    int i = ((Phase) (UserDataManager.getInstance().getUserInfo().pages.get(owner.skillData.version))).span;
    // The comparison is strict: with a span of 5, spanY 5 stays grey and spanY 6 turns red.
    if (item.spanY > i) {
      textview1.setTextColor(owner.getResources().getColor(R.color.red));
    } else {
      textview1.setTextColor(owner.getResources().getColor(R.color.charcoalgrey));
    }
    return relativelayout;
  }
}
