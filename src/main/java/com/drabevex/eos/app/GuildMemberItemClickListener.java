/*
 * Handles a tap on a guild member row in pick mode (-2). A name in the user's history gets a
 * toast. Any other name, except the user's own title, is saved on the fragment, and the fragment
 * then goes back.
 */
package com.drabevex.eos.app;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.drabevex.eos.R;
import com.drabevex.eos.common.FragmentNavigator;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.common.model.BonusReward;

class GuildMemberItemClickListener implements AdapterView.OnItemClickListener {
    final CommunityFragment fragment;

    GuildMemberItemClickListener(CommunityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
        BonusReward reward = (BonusReward) adapterView.getItemAtPosition(index);
        if(UserDataManager.getInstance().getUserInfo().containsHistory(reward.name)){
            String message = String.format(fragment.getActivity().getString(R.string.charaterinfo_cutmode_message), reward.name);
            Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_LONG).show();
        }
        else{
            // Tapping the user's own row does nothing and the screen stays open.
            if(!UserDataManager.getInstance().getUserInfo().title.equals(reward.name)){
                fragment.setSavedResult(reward.name);
                FragmentNavigator.getInstance().goBack(fragment.getActivity());
            }

        }
    }
}
