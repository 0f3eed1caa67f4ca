/*
 * List adapter for category items: it draws each Deck with index 0 and mode 0, and wires option
 * and click listeners that look the Deck up again by position when they fire.
 */
package com.drabevex.eos.app;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.drabevex.eos.common.model.Deck;
import com.drabevex.eos.view.CashshopItemInfoView;
import com.drabevex.eos.view.WeakViewAdapter;

import java.util.List;

class CategoryItemAdapter extends WeakViewAdapter {
	final CategoryFragment fragment;

	public CategoryItemAdapter(CategoryFragment categoryFragment, Context context, int textViewResourceId, List objects) {
		super(context, textViewResourceId, objects);
		fragment = categoryFragment;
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
		infoView.setItem(deck, 0, 0);
		// These listeners keep the position, not the Deck, so they read whatever the adapter holds
		// at that position when they fire.
		infoView.setOnOptionSelectListener(new ItemOptionSelectListener(this, position));
		infoView.setOnClickListener(new ItemClickListener(this, position));
		return infoView;

	}

}
