/*
 * Supplies CashshopNewItemView rows for the cash shop home list. Each Deck is bound with option 0,
 * and the row gets click and option listeners that remember its position so either can open the
 * item's detail page.
 */
package com.drabevex.eos.app;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.drabevex.eos.common.model.Deck;
import com.drabevex.eos.view.CashshopNewItemView;
import com.drabevex.eos.view.WeakViewAdapter;

import java.util.List;

class CashShopHomeAdapter extends WeakViewAdapter {
	final CashShopHomeFragment fragment;
	
	public CashShopHomeAdapter(CashShopHomeFragment fragment, Context context, int resource, List objects) {
		super(context, resource, objects);
		this.fragment = fragment;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup group) 
	{
		CashshopNewItemView view = null;
		
		Deck deck = (Deck)getItem(position);
		
		if(convertView != null){
			
			// This adapter only ever creates CashshopNewItemView rows, so a recycled view is
			// always of that type.
			view = (CashshopNewItemView) convertView;
		}
		else{
			
			view = new CashshopNewItemView(getContext());
		}
		
		view.bindItem(deck, 0);
		view.setOnOptionSelectListener(new HomeOptionSelectListener(this, position));
		view.setOnClickListener(new HomeItemClickListener(this, position));		
		
		return view;
	}
}
