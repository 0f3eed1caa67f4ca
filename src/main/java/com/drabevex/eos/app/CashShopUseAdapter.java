/*
 * Renders use-history rows for CashShopHistoryFragment from Listing objects. Each row looks up a
 * product by listing.posY and a shop entry by posX to build a name and a souljam line. When no
 * product exists, it falls back to the item table at posX. Gifted entries also get a recipient
 * line built from listing.text.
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

class CashShopUseAdapter extends WeakViewAdapter {
	final CashShopHistoryFragment fragment;
	
	public CashShopUseAdapter(CashShopHistoryFragment fragment, Context context, int resource, List objects) {
		super(context, resource, objects);
		this.fragment = fragment;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		Listing listing = (Listing)getItem(position);
		View view = null;
		
		if(convertView == null)
		{
			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.r_cashshophistoryitem, null);
		}
		else
		{
			view = convertView;
		}
		
		TextView recivename = (TextView) view.findViewById(R.id.r_cashshophistory_recivename);
		TextView name = (TextView) view.findViewById(R.id.r_cashshophistory_name);
		TextView souljam = (TextView) view.findViewById(R.id.r_cashshophistory_souljam);
		TextView buyDate = (TextView) view.findViewById(R.id.r_cashshophistory_date);
		
		if(listing != null)
		{
			ItemInfo item = null;
			Bundle2 bundle = null;				
			
			Item itemData = new Item();
			
			// Non-gift rows get an empty recipient line, so a recycled row does not keep the
			// recipient it showed before.
			if(listing.selected)
			{
				recivename.setText(String.format(fragment.getString(R.string.cashshop_usergift), listing.text));
			}
			else
			{
				recivename.setText("");
			}
			
			item = (ItemInfo) GameDataManager.getInstance().getProductTable().get(listing.posY);
			bundle = (Bundle2) GameDataManager.getInstance().getShopTable().get(listing.posX);
			
			if(item != null)
			{
				String itemName = item.title;
				
				if(bundle.subtitle != null && bundle.subtitle.length() != 0)
				{
					itemName += "/" + bundle.subtitle;
				}
				
				name.setText(itemName);
				// The format receives listing.width and height*width, so width 3 and height 100
				// give 3 and 300.
				souljam.setText( String.format(fragment.getString(R.string.cashshop_usersouljam),
                        listing.width, listing.height*listing.width) );
				// Same date handling as the purchase rows: the label's first space-separated token
				// with dashes turned into dots.
				String date = listing.label.split(" ")[0].replaceAll("-", ".");
				buyDate.setText(date +" "+ fragment.getString( R.string.cashshop_buy));
			}
			else
			{
				// In this fallback branch the souljam line is not set.
				Setting setting = (Setting) GameDataManager.getInstance().getItemTable().get(listing.posX);
				name.setText(setting.text);
				String date = listing.label.split(" ")[0].replaceAll("-", ".");
				buyDate.setText(date +" "+ fragment.getString( R.string.cashshop_buy));
				itemData.level = setting.level;
			}
		}
		
		
		return view;
	}
	
}
