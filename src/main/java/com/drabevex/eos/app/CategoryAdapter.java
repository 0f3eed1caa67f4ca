/*
 * Adapter that shows a string array, one row per entry, for the category picker's list. getView
 * reuses convertView when one is given and otherwise inflates the row layout. Either way it writes
 * getItem(position), cast to String, into the row's name text.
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

class CategoryAdapter extends WeakViewAdapter {
	final AuctionCategoryFragment owner;
	
	public CategoryAdapter(AuctionCategoryFragment auctionCategoryFragment,
			Context context, int resource, String[] strArray) {
		super(context, resource, strArray);
		owner = auctionCategoryFragment;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RelativeLayout relativeLayout;
		// The recycled view is cast without a check, so every row in this list must use the same
		// RelativeLayout row layout.
		if (convertView != null) {
			relativeLayout = (RelativeLayout) convertView;
		} else {
			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			relativeLayout = (RelativeLayout) inflater.inflate(R.layout.r_auctoincategoryitem, null);
		}
		String info = (String) this.getItem(position);

		TextView textview = (TextView) relativeLayout.findViewById(R.id.auctioncategory_txt_name);
		textview.setText(info);

		return relativeLayout;
	}
}
