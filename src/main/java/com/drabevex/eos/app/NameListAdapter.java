/*
 * Shows item names as plain text rows in the name-search list, styling each new row as a TextView
 * and reusing recycled rows as they are.
 */
package com.drabevex.eos.app;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.TextView;

import com.drabevex.eos.R;
import com.drabevex.eos.view.WeakViewAdapter;

import java.util.List;

class NameListAdapter extends WeakViewAdapter {

	final AuctionNameSearchFragment owner;

	public NameListAdapter(AuctionNameSearchFragment fragment,
			Context context, int textViewResourceId, List objects) {
		super(context, textViewResourceId, objects);
		this.owner = fragment;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.ArrayAdapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		String name = (String) getItem(position);

		TextView view = null;
		// A recycled row is assumed to be a TextView made by this method, so its styling is
		// already set.
		if (convertView != null) {
			view = (TextView) convertView;
		} else {

			view = new TextView(getContext());
			view.setBackgroundResource(R.drawable.list_h88);
			view.setLayoutParams(new AbsListView.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			view.setTextAppearance(getContext(), R.style.textshadowd1w6);

			view.setGravity(Gravity.CENTER_VERTICAL);

			view.setTextColor(owner.getResources().getColor(
					R.color.blackbrown));

			view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			view.setPadding(12, 0, 0, 0);

		}

		// A null name leaves the row's earlier text, which on a recycled row is another item's
		// name.
		if (name != null) {
			view.setText(name);

		}

		return view;
	}
}
