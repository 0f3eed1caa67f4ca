/*
 * Builds each row of the soul jam package list from a Setting: an icon, the name, a bonus text, a
 * price, and a buy button. The button's BuyClickListener gets this adapter and the row's Setting.
 * A row reuses convertView when one is given and is inflated otherwise. The price's icon and
 * colour depend on UserDataManager's serviceType.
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
import com.drabevex.eos.common.model.Setting;
import com.drabevex.eos.view.ItemImageView;
import com.drabevex.eos.view.MoneyTextView;
import com.drabevex.eos.view.WeakViewAdapter;

import java.util.List;

/**
 * 소울잼 리스트 데이터 Adapter
 */
class SoulJamPackageAdapter extends WeakViewAdapter
{
	/**
	 * Used here for its resources, which supply the price colours.
	 */
	final SoulJamShopFragment shopFragment;
	
	public SoulJamPackageAdapter(SoulJamShopFragment shopFragment,
			Context context, int layoutID, List objects)
	{
		super(context, layoutID, objects);
		this.shopFragment = shopFragment;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// The Setting's fields carry the package data: level is the icon id, name the title,
		// description the bonus text, and startTime the price.
		final Setting item = (Setting)getItem(position);
		RelativeLayout view;
		if(convertView == null)
		{
			LayoutInflater vi;
			vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated with no parent. The cast assumes that the layout's root is a
			// RelativeLayout.
			view = (RelativeLayout)vi.inflate(R.layout.r_cashshopsouljamitem, null);	
		}
		else
		{
			view = (RelativeLayout)convertView;
		}
		//Item Img
		ItemImageView itemImage = (ItemImageView)view.findViewById(R.id.r_cashshopsouljam_img);
		//Cash Item Name
		TextView itemName = (TextView)view.findViewById(R.id.r_cashshopsouljam_name);
		TextView itemMargin = (TextView)view.findViewById(R.id.r_cashshopsouljam_bonus);
		MoneyTextView hanMoney = (MoneyTextView)view.findViewById(R.id.r_cashshopsouljam_hancoin);
		// serviceType 1 gives the price the green icon and color. Any other value gets the orange
		// style.
		if(UserDataManager.getInstance().serviceType == 1)
		{
			hanMoney.setCompoundDrawablesWithIntrinsicBounds(R.drawable.list_icon_nav, 0, 0, 0);
			hanMoney.setTextColor(shopFragment.getResources().getColor(R.color.listtextgreen));
		}
		else
		{
			hanMoney.setCompoundDrawablesWithIntrinsicBounds(R.drawable.list_icon_han, 0, 0, 0);
			hanMoney.setTextColor(shopFragment.getResources().getColor(R.color.orange));
		}
		// The image view takes an Item, so one carrying only the icon is built for each
		// row.
		Item itemInfo = new Item();
		itemInfo.iconId = item.level;
		itemImage.setItemInfo(itemInfo);
		itemName.setText(item.name);
		// A null description leaves the view's current text untouched.
		if(item.description != null)
		{
			itemMargin.setText(item.description);
		}
		hanMoney.setMoney(item.startTime);
		//Button의 Event Listener Setting
		View purchaseButton = view.findViewById(R.id.r_cashshopsouljam_buy);
		// A new listener is made on every call and bound to this position's Setting, so a reused
		// view buys the package it now shows.
		purchaseButton.setOnClickListener(new BuyClickListener(this, item));
		return view;
	}
}
