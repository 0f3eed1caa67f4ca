/*
 * Supplies one row per tip title for TipListFragment, inflating the r_serverelement row layout and
 * writing the title into its text view.
 */
package com.drabevex.eos.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabevex.eos.R;
import com.drabevex.eos.view.WeakViewAdapter;

class TipAdapter extends WeakViewAdapter {
	final TipListFragment owner;
	
	public TipAdapter(TipListFragment outerInstance, Context context,
			int textViewResourceId, String[] objects) {
		super(context, textViewResourceId, objects);
		owner = outerInstance;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RelativeLayout view;
		// A row is inflated only when the list offers none to reuse; with a null parent the
		// layout's root params are not applied.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = (RelativeLayout) inflater.inflate(R.layout.r_serverelement, null);
		} else {
			view = (RelativeLayout) convertView;
		}
		
		TextView tipTitle = (TextView) view.findViewById(R.id.serverlist_txt_serverinfo);
		// Items are the String[] given to the constructor, so this cast holds for every position.
		tipTitle.setText((String) getItem(position));
		return view;
	}
}
