/*
 * Opens the friend request popup through the fragment's showFriendRequestDialog when the search
 * result card is tapped.
 */
package com.drabevex.eos.app;

import android.view.View;

class FindFriendClickListener implements View.OnClickListener
{
	final CharacterListFragment fragment;
	
	FindFriendClickListener(CharacterListFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v)
	{
		fragment.showFriendRequestDialog();
	}
}
