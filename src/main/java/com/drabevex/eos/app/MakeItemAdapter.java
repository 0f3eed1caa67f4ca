/*
 * Lists the materials of a recipe with one inflated r_makesubitem row per Item. Each row shows the
 * item's image and name, and the amount the user holds against the amount needed. An overlay image
 * is shown when the held amount falls short. Every bind gives the row a fresh
 * MakeItemClickListener for its Item.
 */
package com.drabevex.eos.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabevex.eos.R;
import com.drabevex.eos.common.Item;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.util.LogUtil;
import com.drabevex.eos.view.ItemImageView;
import com.drabevex.eos.view.WeakViewAdapter;

import java.util.List;

class MakeItemAdapter extends WeakViewAdapter
{

    final ProSkillMakeFragment owner;

    public MakeItemAdapter(ProSkillMakeFragment fragmentproskillmake, Context context, List list)
    {
        super(context, 0, list);
        owner = fragmentproskillmake;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        RelativeLayout relativelayout;
        if(view == null)
        {
            // The row is inflated with a null parent, so the layout parameters of the XML root are
            // not applied by the inflater. A convertView is reused as it is.
            relativelayout = (RelativeLayout)((LayoutInflater)getContext().getSystemService("layout_inflater")).inflate(R.layout.r_makesubitem, null);
        } else
        {
            relativelayout = (RelativeLayout)view;
        }
        Item item = (Item)getItem(i);
        ItemImageView itemimageview = (ItemImageView)relativelayout.findViewById(R.id.r_makesubitem_img_makeitem);
        ImageView imageview = (ImageView)relativelayout.findViewById(R.id.r_makesubitem_img_makeitemlayer);
        TextView textview = (TextView)relativelayout.findViewById(R.id.r_makesubitem_itemmakecnt);
        TextView textview1 = (TextView)relativelayout.findViewById(R.id.r_makesubitem_itemname);
        // A new listener is set on each bind, so a recycled row always acts on the item it now
        // shows.
        relativelayout.setOnClickListener(new MakeItemClickListener(this, item));
        itemimageview.setItemInfo(item);
        itemimageview.setAmountVisible(false);
        textview1.setText(item.name);
        // j is the user's total of this item's level in primaryPool. It is logged at error level
        // on every bind.
        int j = UserDataManager.getInstance().getUserInfo().primaryPool.countByLevel(item.level);
        LogUtil.error(this, (new StringBuilder()).append("invenTotal:").append(j).toString());
        // Example: 3 held and 5 needed reads "3/5" and shows the overlay. 5/5 or more hides it.
        textview.setText((new StringBuilder()).append(j).append("/").append(item.count).toString());
        if(j >= item.count)
        {
            // 8 is View.GONE and 0 below is View.VISIBLE.
            imageview.setVisibility(8);
        } else
        {
            imageview.setVisibility(0);
        }
        return relativelayout;
    }
}
