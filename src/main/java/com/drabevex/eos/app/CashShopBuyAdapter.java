/*
 * Renders purchase-history rows for CashShopHistoryFragment from Listing objects. Each row's name
 * comes from the product table keyed by listing.posY, and the shop table entry at posX can add a
 * subtitle. When the product table has no entry, the item table at posX supplies the name instead.
 * In both cases the date line is the day part of listing.label followed by the fragment's purchase
 * string.
 */
package com.drabevex.eos.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabevex.eos.R;
import com.drabevex.eos.common.GameDataManager;
import com.drabevex.eos.common.Item;
import com.drabevex.eos.common.model.Bundle2;
import com.drabevex.eos.common.model.ItemInfo;
import com.drabevex.eos.common.model.Listing;
import com.drabevex.eos.common.model.Setting;
import com.drabevex.eos.view.WeakViewAdapter;

import java.util.List;

class CashShopBuyAdapter extends WeakViewAdapter {
	final CashShopHistoryFragment fragment;
	
	public CashShopBuyAdapter(CashShopHistoryFragment fragment, Context context, int resource, List objects) {
		super(context, resource, objects);
		this.fragment = fragment;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		Listing listing = (Listing)getItem(position);
		View view = null;
		
		// Recycled rows are reused instead of inflating a new layout for every position.
		if(convertView == null)
		{
			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.r_cashshophistoryitem2, null);
		}
		else
		{
			view = convertView;
		}
		
		TextView name = (TextView) view.findViewById(R.id.r_cashshophistory_name);
		TextView buyDate = (TextView) view.findViewById(R.id.r_cashshophistory_date);
		
		if(listing != null)
		{
			ItemInfo item = null;
			Bundle2 bundle = null;				
			
			Item itemData = new Item();
			
			item = (ItemInfo) GameDataManager.getInstance().getProductTable().get(listing.posY);
			bundle = (Bundle2) GameDataManager.getInstance().getShopTable().get(listing.posX);
			
			if(item != null)
			{
				String itemName = item.title;
				
				// The subtitle is appended after a slash only when it is non-empty, so title T
				// with subtitle S shows as T/S.
				if(bundle.subtitle != null && bundle.subtitle.length() != 0)
				{
					itemName += "/" + bundle.subtitle;
				}
				
				name.setText(itemName);
				// Keeps the text before the first space of the label and turns dashes into dots,
				// so a first token aa-bb-cc shows as aa.bb.cc.
				String date = listing.label.split(" ")[0].replaceAll("-", ".");
				
				buyDate.setText(date + " " + fragment.getString(R.string.cashshop_buy));
			}
			else
			{
				// The fallback looks up the item table by posX, the same key used for the shop
				// table, not by posY.
				Setting setting = (Setting) GameDataManager.getInstance().getItemTable().get(listing.posX);
				
				if(setting != null)
				{
					name.setText(setting.text);
					String date = listing.label.split(" ")[0].replaceAll("-", ".");
					
					buyDate.setText(date + " " + fragment.getString(R.string.cashshop_buy));
					itemData.level = setting.level;
				}
			}
		}
		
		
		return view;
	}
}
