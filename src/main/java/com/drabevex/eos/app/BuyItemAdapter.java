/*
 * List adapter for the purchase screen that draws each Deck with a CashshopItemInfoView in mode 1
 * at its chosen index, and routes option changes back to the fragment's total.
 */
package com.drabevex.eos.app;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.drabevex.eos.common.model.Deck;
import com.drabevex.eos.view.CashshopItemInfoView;
import com.drabevex.eos.view.WeakViewAdapter;

import java.util.List;

class BuyItemAdapter extends WeakViewAdapter {
	final CashShopBuyFragment fragment;

	public BuyItemAdapter(CashShopBuyFragment fragment, Context context, int textViewResourceId, List objects) {
		super(context, textViewResourceId, objects);
		this.fragment = fragment;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// return custom item
		Deck deck = (Deck) getItem(position);
		CashshopItemInfoView infoView;
		// Recycled rows are cast to CashshopItemInfoView, so this list must only hold views made
		// here.
		if (convertView == null) {
			infoView = new CashshopItemInfoView(getContext());
		} else {
			infoView = (CashshopItemInfoView) convertView;
		}
		infoView.setItem(deck, deck.index, 1);
		// A new listener is set on every bind, so an option change on any row, recycled or not,
		// recomputes the whole total through updateTotal.
		infoView.setOnOptionSelectListener(new ItemOptionListener(this));
		return infoView;

	}
}
