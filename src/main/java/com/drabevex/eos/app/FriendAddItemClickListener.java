package com.drabevex.eos.app;

import android.view.View;
import android.widget.AdapterView;

import com.drabevex.eos.common.FragmentNavigator;
import com.drabevex.eos.common.model.Reward;

class FriendAddItemClickListener implements AdapterView.OnItemClickListener {
    final CommunityFragment fragment;

    FriendAddItemClickListener(CommunityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
        Reward reward = (Reward) adapterView.getItemAtPosition(index);
        // Rows with quantity 1 are ignored. The name is saved on the current fragment before going
        // back, which hands it to the fragment below.
        if (reward.quantity != 1) {
            BaseFragment frag = (BaseFragment) FragmentNavigator.getInstance().getCurrentFragment(fragment.getActivity());
            frag.setSavedResult(reward.name);
            FragmentNavigator.getInstance().goBack(fragment.getActivity());
        }
    }
}
