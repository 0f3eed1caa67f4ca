/*
 * Builds rows for Squad entries with the reward image, the subtitle, a cost split into gold and
 * silver, and a requirement text. That text compares the owner's charSkill.span with the entry's
 * maxCount. The layer image and the colour of maxCount show whether the requirement is met.
 */
package com.drabevex.eos.app;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabevex.eos.R;
import com.drabevex.eos.common.model.Squad;
import com.drabevex.eos.util.GameUtil;
import com.drabevex.eos.view.ItemImageView;
import com.drabevex.eos.view.MoneyTextView;
import com.drabevex.eos.view.WeakViewAdapter;

import java.util.List;

class SkillLearnAdapter extends WeakViewAdapter {
  final ProSkillOtherFragment owner;

  public SkillLearnAdapter(ProSkillOtherFragment proskillotherFragment, Context context, List list) {
    super(context, 0, list);
    owner = proskillotherFragment;
  }

  @Override
  public View getView(int itemIndex, View view, ViewGroup viewgroup) {
    RelativeLayout relativelayout;
    Squad itemobject = (Squad) getItem(itemIndex);
    if (view == null) {
      LayoutInflater layoutinflater = (LayoutInflater) getContext().getSystemService("layout_inflater");
      relativelayout = (RelativeLayout) layoutinflater.inflate(R.layout.r_proskilllearn, null);
    } else {
      relativelayout = (RelativeLayout) view;
    }
    ItemImageView itemimageview = (ItemImageView) relativelayout.findViewById(R.id.r_proskilllearn_img_learnitem);
    ImageView imageview = (ImageView) relativelayout.findViewById(R.id.r_proskilllearn_img_learnitemlayer);
    TextView textview = (TextView) relativelayout.findViewById(R.id.r_proskilllearn_itemname);
    TextView textview1 = (TextView) relativelayout.findViewById(R.id.r_proskilllearn_learnitemterm);
    MoneyTextView moneytextview = (MoneyTextView) relativelayout.findViewById(R.id.r_proskilllearn_txt_silver);
    MoneyTextView moneytextview1 = (MoneyTextView) relativelayout.findViewById(R.id.r_proskilllearn_txt_gold);
    // setItemInfo receives the entry's reward, not the Squad itself.
    itemimageview.setItemInfo(itemobject.reward);
    textview.setText(itemobject.subtitle);
    // The cost is split by 1000: minCount 12345 puts 345 in the silver field and 12 in the gold
    // field.
    moneytextview.setMoney(itemobject.minCount % 1000);
    moneytextview1.setMoney(itemobject.minCount / 1000);
    StringBuilder stringbuilder = new StringBuilder(String.valueOf(owner.getString(R.string.proskill_need1)));
    // Only "<need text><profession name>(" is built here; the branch below appends maxCount and the closing
    // parenthesis.
    StringBuilder stringbuilder1 = stringbuilder.append(owner.skillData.author).append("(");
    String s1 = stringbuilder1.toString();
    // setText replaces whatever a recycled row held, so the append in the branch below adds only
    // to this row's text.
    textview1.setText(s1);
    // Below maxCount (e.g. span 2 against 5) the requirement is red on the "no" background; at or
    // above it, plain. Both branches set the background, so recycled rows are reset.
    if (owner.charSkill.span < itemobject.maxCount) {
      imageview.setImageResource(R.drawable.icon_bg_skill_no);
      int i = owner.getResources().getColor(R.color.red);
      // maxCount and the closing parenthesis are wrapped in the red colour by GameUtil and parsed
      // as HTML before they are appended, so only that part is coloured.
      String s4 = GameUtil.wrapColored(i, String.valueOf(itemobject.maxCount), ")");
      Spanned spanned = Html.fromHtml(s4);
      textview1.append(spanned);
    } else {
      imageview.setImageResource(R.drawable.icon_bg_skill);
      // On the plain path, maxCount 5 appends "5)" with no colour.
      StringBuilder stringbuilder3 = (new StringBuilder()).append(itemobject.maxCount);
      String s6 = stringbuilder3.append(")").toString();
      textview1.append(s6);
    }
    return relativelayout;
  }
}
