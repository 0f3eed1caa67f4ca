/*
 * Click handler that opens a new character list screen through the shared FragmentNavigator, in
 * the activity of the community fragment it was built with.
 */
package com.drabevex.eos.app;

import android.view.View;

import com.drabevex.eos.common.FragmentNavigator;

class CharacterSearchClickListener implements View.OnClickListener{
    final CommunityFragment fragment;

    CharacterSearchClickListener(CommunityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Opens a CharacterListFragment without a tag, unlike the call in
        // OpenCommunityClickListener.
        CharacterListFragment frag = new CharacterListFragment();
        // The activity is read from the fragment when the click happens, not kept in the listener.
        FragmentNavigator.getInstance().showFragment(fragment.getActivity(), frag);

    }
}
