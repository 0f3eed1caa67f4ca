/*
 * List adapter that builds one row per Notice in the skill list and reuses a recycled row when one
 * is given. Each row shows an icon chosen by priority, the name from body, a level line from code
 * and HTML-formatted text from url. A row is dimmed, with faded colors and the overlay image
 * shown, in two cases. The first is when expireAt is positive and above the user's storage kind.
 * The second is when the user's index is below code. Otherwise normal colors apply and the overlay
 * is hidden.
 */
package com.drabevex.eos.view;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabevex.eos.R;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.common.model.Notice;
import com.drabevex.eos.util.GameUtil;

import java.util.List;

class GuildSkillAdapter extends WeakViewAdapter {
  final GuildSkillListView listView;

  public GuildSkillAdapter(GuildSkillListView listView, Context context, int resource, List objects) {
    super(context, resource, objects);
    this.listView = listView;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    Notice skill = (Notice) getItem(position);
    RelativeLayout itemView;
    // New rows are inflated without a parent. A recycled row is reused as is, so every field below
    // is set on each call to overwrite what the previous position left.
    if (convertView == null) {
      itemView = (RelativeLayout) GuildSkillListView.inflate(getContext(), R.layout.r_guildskillitem, null);
    } else {
      itemView = (RelativeLayout) convertView;
    }
    ImageView img = (ImageView) itemView.findViewById(R.id.r_guildskillitem_img_skillimg);
    ImageView dimImg = (ImageView) itemView.findViewById(R.id.r_guildskillitem_img_skillimg_dim);
    TextView txtName = (TextView) itemView.findViewById(R.id.r_guildskillitem_txt_name);
    TextView txtLevel = (TextView) itemView.findViewById(R.id.r_guildskillitem_txt_level);
    TextView txtSkillInfo = (TextView) itemView.findViewById(R.id.r_guildskillitem_txt_skillinfo);

    GameUtil.matchBackgroundSize(img);
    img.setImageBitmap(GameUtil.loadSkillIcon(getContext(), skill.priority));
    txtName.setText(skill.body);
    // String.valueOf keeps code from being read as a resource id; code 3 shows the level label
    // followed by 3.
    txtLevel.setText(listView.getResources().getString(R.string.systemui_level) + String.valueOf(skill.code));
    txtSkillInfo.setText(Html.fromHtml(skill.url));
    // An expireAt of 0 or less skips this check. With expireAt 5, a storage kind of 3 dims the
    // row, while a storage kind of 5 moves on to the next check.
    if (skill.expireAt > 0 && UserDataManager.getInstance().getUserInfo().storage.kind < skill.expireAt) {
      txtName.setTextColor(listView.getResources().getColor(R.color.darkbrown4));
      txtLevel.setTextColor(listView.getResources().getColor(R.color.darkbrown4));
      txtSkillInfo.setTextColor(listView.getResources().getColor(R.color.charcoalgrey4));
      dimImg.setVisibility(View.VISIBLE);
    } else if (UserDataManager.getInstance().getUserInfo().index < skill.code) {
      txtName.setTextColor(listView.getResources().getColor(R.color.darkbrown4));
      txtLevel.setTextColor(listView.getResources().getColor(R.color.darkbrown4));
      txtSkillInfo.setTextColor(listView.getResources().getColor(R.color.charcoalgrey4));
      dimImg.setVisibility(View.VISIBLE);
    } else {
      txtName.setTextColor(listView.getResources().getColor(R.color.darkbrown));
      txtLevel.setTextColor(listView.getResources().getColor(R.color.darkbrown));
      txtSkillInfo.setTextColor(listView.getResources().getColor(R.color.charcoalgrey));
      dimImg.setVisibility(View.INVISIBLE);
    }
    return itemView;
  }
}
