/*
 * Shows an item summary: its icon through ItemImageView, its name coloured by grade, its required
 * level and a category label. bindItem fills all four views and reads fields straight from the
 * item, so it needs a non-null item. themeType 1 takes its colour from GameUtil.getColorRes and
 * any other value from getListColorRes; setItemInfo passes 0.
 */
package com.drabevex.eos.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabevex.eos.R;
import com.drabevex.eos.common.Item;
import com.drabevex.eos.util.GameUtil;

public class ItemInfolayout extends LinearLayout {
	private ItemImageView itemImage;
	private TextView nameView;
	private TextView levelView;
	private TextView typeView;


	public ItemInfolayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ItemInfolayout(Context context) {
		super(context);
		init();
	}

	/**
	 * The child views are looked up here after inflating into this layout, so bindItem depends on
	 * init having run in the constructor.
	 */
	private void init() {
		inflate(getContext(), R.layout.v_iteminfo, this);
		itemImage = (ItemImageView) findViewById(R.id.iteminfo_rad_iteminfo);
		nameView = (TextView) findViewById(R.id.iteminfo_txt_iteminfoname);
		levelView = (TextView) findViewById(R.id.iteminfo_txt_iteminfolevel);
		typeView = (TextView) findViewById(R.id.iteminfo_txt_iteminfotype);
	}

	public void bindItem(Item item,int themeType) {
		itemImage.setItemInfo(item);
		nameView.setText(item.name);
		
		if(themeType == 1){
			nameView.setTextColor(getResources().getColor(
					GameUtil.getColorRes(item.grade)));
		}else{
		nameView.setTextColor(getResources().getColor(
				GameUtil.getListColorRes(item.grade)));
		}
		
		// Level 0 hides the level row entirely, rather than showing level 0.
		if (item.equipLevel == 0) {
			levelView.setVisibility(View.GONE);
		} else {
			levelView.setText(getContext().getString(R.string.systemui_level)
					+ item.equipLevel);
			levelView.setVisibility(View.VISIBLE);
		}

		// The category number is turned into display text by GameUtil.getItemTypeLabel.
		typeView.setText(GameUtil.getItemTypeLabel(item.category));
		
	}

	public void setItemInfo(Item item) {
		bindItem(item, 0);
	}
}
