/*
 * Handles a tap on a guild member row in add mode (-3), returning the chosen member's name to the
 * previous screen. The name is stored on the CommunityFragment itself with setSavedResult before
 * FragmentNavigator goes back.
 */
package com.drabevex.eos.app;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.drabevex.eos.R;
import com.drabevex.eos.common.FragmentNavigator;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.common.model.BonusReward;

class FriendAddMemberClickListener implements AdapterView.OnItemClickListener {
    final CommunityFragment fragment;

    FriendAddMemberClickListener(CommunityFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Blocked names get a toast. Rows with quantity 1 and the user's own name are ignored. Otherwise
     * the result is saved on this fragment.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
        // The list must hold BonusReward items, or the cast throws.
        BonusReward reward = (BonusReward) adapterView.getItemAtPosition(index);
        if(UserDataManager.getInstance().getUserInfo().containsHistory(reward.name)){
            String message = String.format(fragment.getActivity().getString(R.string.charaterinfo_cutmode_message), reward.name);
            Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_LONG).show();
        }
        else{
            // Both checks must pass: the quantity must not be 1 and the name must not be the
            // user's own title. Otherwise the tap does nothing.
            if (reward.quantity != 1 && !reward.name.equals(UserDataManager.getInstance().getUserInfo().title)) {
                fragment.setSavedResult(reward.name);
                FragmentNavigator.getInstance().goBack(fragment.getActivity());
            }

        }
    }
}
