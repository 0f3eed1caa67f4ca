/*
 * Opens a ProfilePopup for a tapped BonusReward row, unless the row's name equals the user's own
 * title. show3 gets 11 when UserDataManager.hasUserName knows the name, with button 3 disabled for
 * quantity 1, and 22 otherwise.
 */
package com.drabevex.eos.view;

import android.view.View;
import android.widget.AdapterView;

import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.common.model.BonusReward;
import com.drabevex.eos.dialog.ProfilePopup;

class UserInfoItemClickSecond implements AdapterView.OnItemClickListener {

    final UserInfoListView view;

    UserInfoItemClickSecond( UserInfoListView view ) {
        this.view = view;
    }

    @Override
    public void onItemClick( AdapterView< ? > arg0, View arg1, int position, long arg3 ) {
        BonusReward entry = (BonusReward) arg0.getItemAtPosition( position );
        // The null check runs first, so a null entry never reaches equals. The user's title must
        // be non-null here, or this line throws.
        if ( entry != null && !UserDataManager.getInstance().getUserInfo().title.equals( entry.name ) ) {
            ProfilePopup pp1 = new ProfilePopup( view.getContext() );
            // Only this branch may disable button 3; a name that hasUserName does not know gets
            // show3 with 22 and no button change.
            if ( UserDataManager.getInstance().hasUserName( entry.name ) ) {
                pp1.show3( entry, 11 );
                if ( entry.quantity == 1 ) {
                    pp1.findActionButton( 3 ).setEnabled( false );
                }
            } else {
                pp1.show3( entry, 22 );
            }
            pp1.show();
        }
    }

}
