/*
 * Opens a present's detail page when a row of the present list is tapped. The BattleEntry at that
 * position is handed to a new PresentDetailFragment, which is pushed through FragmentNavigator
 * using the owning fragment's activity.
 */
package com.drabevex.eos.app;

import android.view.View;
import android.widget.AdapterView;

import com.drabevex.eos.common.FragmentNavigator;
import com.drabevex.eos.common.model.BattleEntry;

class PresentItemClickListener implements AdapterView.OnItemClickListener {
	final PresentFragment fragment;
	
	PresentItemClickListener(PresentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		PresentDetailFragment mailDetailFragment = new PresentDetailFragment();
		
		mailDetailFragment.setMail((BattleEntry) parent.getItemAtPosition(position));
		FragmentNavigator.getInstance().pushFragment(fragment.getActivity(), mailDetailFragment);	
	}
}
