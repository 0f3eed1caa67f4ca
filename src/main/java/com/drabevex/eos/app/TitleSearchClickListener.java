/*
 * Opens a CharacterListFragment through FragmentNavigator when the title search button of the
 * character info screen is tapped.
 */
package com.drabevex.eos.app;

import android.view.View;

import com.drabevex.eos.common.FragmentNavigator;

class TitleSearchClickListener implements View.OnClickListener {
	final CharaterInfoFragment owner;

	TitleSearchClickListener(CharaterInfoFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		FragmentNavigator.getInstance().pushFragment(owner.getActivity(), new CharacterListFragment());
	}
}
