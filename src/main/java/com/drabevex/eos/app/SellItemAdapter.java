/*
 * Builds list rows for sale records, reusing a recycled row as an ActionItemInfoView.
 */
package com.drabevex.eos.app;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.drabevex.eos.common.ParsedRecord;
import com.drabevex.eos.view.ActionItemInfoView;
import com.drabevex.eos.view.WeakViewAdapter;

import java.util.List;

class SellItemAdapter extends WeakViewAdapter {
	final AuctionSellStateFragment owner;

	public SellItemAdapter(AuctionSellStateFragment fragment, Context context,
			int resource, List objects) {
		super(context, resource, objects);
		owner = fragment;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ActionItemInfoView newView;
		// With a single row type, a recycled view is one this adapter made, so the cast holds.
		if (convertView == null) {
			newView = new ActionItemInfoView(getContext());
		} else {
			newView = (ActionItemInfoView) convertView;
		}
		ParsedRecord record = (ParsedRecord) getItem(position);
		// A null record leaves a recycled row showing its previous content.
		if (record != null)
			newView.setItemInfo(record, position, true);
		return newView;
	}
}
