/*
 * List adapter for the basket screen: it draws each Deck in mode 2 at its chosen index, with a
 * delete hook that drops it from the basket and a tap hook that opens its detail page.
 */
package com.drabevex.eos.app;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.drabevex.eos.common.model.Deck;
import com.drabevex.eos.view.CashshopItemInfoView;
import com.drabevex.eos.view.WeakViewAdapter;

import java.util.List;

class CartAdapter extends WeakViewAdapter {
	final CartFragment fragment;

	public CartAdapter(CartFragment cartFragment, Context context, int textViewResourceId, List objects) {
		super(context, textViewResourceId, objects);
		fragment = cartFragment;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// return custom item
		Deck deck = (Deck) getItem(position);
		CashshopItemInfoView infoView;
		if (convertView == null) {
			infoView = new CashshopItemInfoView(getContext());
		} else {
			infoView = (CashshopItemInfoView) convertView;
		}
		infoView.setItem(deck, deck.index, 2);
		infoView.setOnDeleteClickListener(new CartDeleteListener(this));
		// The click listener captures this row's Deck, so it is rebuilt on each bind; an old one
		// left on a recycled view would open the wrong item.
		infoView.setOnClickListener(new CartItemClickListener(this, deck));
		return infoView;
	}
}
