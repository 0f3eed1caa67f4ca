/*
 * Adapter over a SparseArray of Category entries that shows each entry's name in an
 * r_serverelement row; a null table gives an empty list.
 */
package com.drabevex.eos.app;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabevex.eos.R;
import com.drabevex.eos.common.model.Category;

class CategoryListAdapter extends BaseAdapter {
	private Context context;
	private SparseArray categories;
	final CategoryFragment owner;

	public CategoryListAdapter(final CategoryFragment owner, Context context, final SparseArray array) {
		super();
		this.owner = owner;
		this.context = context;
		categories = array == null ? new SparseArray() : array;
	}

	public Category getCategory(int position) {
		// The position is used as the SparseArray key, so rows match only tables whose keys run
		// from 0 to size minus 1.
		return (Category) categories.get(position);
	}

	@Override
	public int getCount() {
		return categories.size();
	}

	@Override
	public Object getItem(int position) {
		return getCategory(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RelativeLayout layout;
		if (null == convertView) {
			// A new row is inflated only when no view is passed for reuse; a reused row must be a
			// RelativeLayout from this same layout.
			LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			layout = (RelativeLayout) layoutInflater.inflate(R.layout.r_serverelement, null);
		} else {
			layout = (RelativeLayout) convertView;
		}
		TextView nameView = (TextView) layout.findViewById(R.id.serverlist_txt_serverinfo);
		nameView.setText(getCategory(position).name);
		return layout;
	}

}
