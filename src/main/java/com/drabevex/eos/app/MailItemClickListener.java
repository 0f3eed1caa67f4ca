/*
 * Opens the mail detail screen for a tapped row of the mail list. Each row is an Options object,
 * and its width and visible fields are passed to setMail in that order.
 */
package com.drabevex.eos.app;

import android.view.View;
import android.widget.AdapterView;

import com.drabevex.eos.common.FragmentNavigator;
import com.drabevex.eos.common.model.Options;

class MailItemClickListener implements AdapterView.OnItemClickListener {
	final MailListFragment list;
	
	MailItemClickListener(MailListFragment o) {
		list = o;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Options option = (Options) parent.getItemAtPosition(position);
		MailDetailFragment detailFragment = new MailDetailFragment();
		detailFragment.setMail(option.width, option.visible);
		FragmentNavigator.getInstance().showFragment(list.getActivity(), detailFragment);
	}
}
