/*
 * Checks text entered in a profile dialog against the list from GameDataManager.getItemList before
 * it is saved. A match shows the banned-word toast and returns false; otherwise the text is set on
 * the ProfileView and true is returned.
 */
package com.drabevex.eos.view;

import android.widget.Toast;

import com.drabevex.eos.R;
import com.drabevex.eos.common.GameDataManager;
import com.drabevex.eos.dialog.DoneCallback;
import com.drabevex.eos.util.GameUtil;

class ProfileBannedWordValidator implements DoneCallback {

    final ProfileView view;

    ProfileBannedWordValidator( ProfileView view ) {
        this.view = view;
    }

    @Override
    public boolean onDone( Object obj ) {
        // The dialog must pass a String; any other type throws ClassCastException.
        String text1 = (String) obj;
        if ( GameUtil.containsAny( text1, GameDataManager.getInstance().getItemList() ) ) {
            Toast.makeText( view.getContext(), R.string.systemmessage_bannedwordprofile_message, Toast.LENGTH_LONG ).show();
            return false;
        } else {
            view.setProfileText( text1 );
        }

        return true;
    }

}
