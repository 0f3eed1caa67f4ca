package com.drabevex.eos.dialog;

import com.drabevex.eos.app.CharaterInfoFragment;
import com.drabevex.eos.common.FragmentNavigator;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.net.ResultCallback;
import com.drabevex.eos.net.response.DetailResponse2;

/**
 * Opens the character info screen once a detail request succeeds. The password is passed on to
 * that fragment unchanged.
 */
class CharacterSelectListener implements ResultCallback
{
    final ProfilePopup owner;
    private final String password;

    CharacterSelectListener(ProfilePopup owner, String password)
    {
        this.owner = owner;
        this.password = password;
    }

    @Override
    public void onSuccess(Object result)
    {
        DetailResponse2 dr2 = (DetailResponse2) result;
        // The image key and the server name come from the popup's character and the local user, not
        // the reply. They are copied in before the fragment reads them.
        dr2.getDetails().profileImage = owner.character.icon;
        dr2.getDetails().avatarUrl = UserDataManager.getInstance().getUserInfo().avatarUrl;
        
        CharaterInfoFragment c = new CharaterInfoFragment();
        c.setData(0, dr2, password);
        FragmentNavigator.getInstance().showFragment(owner.appContext, c);
    }

    @Override
    public void onError()
    {
    }

    @Override
    public void onFailure(Object obj)
    {
    }
}
