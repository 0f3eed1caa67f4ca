/*
 * Click listener that opens a new GuildFragment through the shared FragmentNavigator, using the
 * list view's context. Each click builds a fresh fragment instance.
 */
package com.drabevex.eos.view;

import android.view.View;

import com.drabevex.eos.app.GuildFragment;
import com.drabevex.eos.common.FragmentNavigator;

class UserInfoNewChatClick implements View.OnClickListener {

    final UserInfoListView view;

    UserInfoNewChatClick( UserInfoListView view ) {
        this.view = view;
    }

    @Override
    public void onClick( View v ) {
        GuildFragment gf = new GuildFragment();
        FragmentNavigator.getInstance().showFragment( view.getContext(), gf );
    }

}
