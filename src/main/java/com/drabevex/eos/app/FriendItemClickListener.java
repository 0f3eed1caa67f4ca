/*
 * Handles a tap on a friend row in pick mode (-2). A name in the user's history gets a toast. Any
 * other name is saved on the fragment, and the fragment then goes back, with no quantity or
 * own-name check.
 */
package com.drabevex.eos.app;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.drabevex.eos.R;
import com.drabevex.eos.common.FragmentNavigator;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.common.model.Reward;

class FriendItemClickListener implements AdapterView.OnItemClickListener {
    final CommunityFragment fragment;

    FriendItemClickListener(CommunityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
        Reward reward = (Reward) adapterView.getItemAtPosition(index);
        // The history checked here is the same list the block tab shows.
        if(UserDataManager.getInstance().getUserInfo().containsHistory(reward.name)){
            String message = String.format(fragment.getActivity().getString(R.string.charaterinfo_cutmode_message), reward.name);
            Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_LONG).show();
        }
        else{
            fragment.setSavedResult(reward.name);
            FragmentNavigator.getInstance().goBack(fragment.getActivity());

        }
    }
}
