/*
 * Opens a new CommunityFragment in add mode (-3) under the tag "CommunityFragment". The mode is
 * set before showFragment, so createContentView sees it.
 */
package com.drabevex.eos.app;

import android.view.View;

class OpenCommunityClickListener implements View.OnClickListener {
    final ChattingFragment fragment;

    OpenCommunityClickListener(ChattingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        CommunityFragment communityfragment = new CommunityFragment();
        communityfragment.setType(-3);
        com.drabevex.eos.common.FragmentNavigator.getInstance().showFragment(fragment.getActivity(), communityfragment, "CommunityFragment");
    }
}
