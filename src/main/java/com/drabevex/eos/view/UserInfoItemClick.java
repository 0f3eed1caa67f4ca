/*
 * Opens a ProfilePopup for a tapped Reward row, calling show2 with 11 and false. For an entry
 * whose quantity is 1, action button 3 is disabled before the popup is shown.
 */
package com.drabevex.eos.view;

import android.view.View;
import android.widget.AdapterView;

import com.drabevex.eos.common.model.Reward;
import com.drabevex.eos.dialog.ProfilePopup;

class UserInfoItemClick implements AdapterView.OnItemClickListener {

    final UserInfoListView view;

    UserInfoItemClick( UserInfoListView view ) {
        this.view = view;
    }

    @Override
    public void onItemClick( AdapterView< ? > arg0, View arg1, int position, long arg3 ) {
        Reward entry = (Reward) arg0.getItemAtPosition( position );
        // A null item opens nothing.
        if ( entry != null ) {
            ProfilePopup pp1 = new ProfilePopup( view.getContext() );
            pp1.show2( entry, 11, false );
            // Done between show2 and show; quantity 1 is the same case the adapters draw faded and
            // disabled.
            if ( entry.quantity == 1 ) {
                pp1.findActionButton( 3 ).setEnabled( false );
            }
            pp1.show();
        }
    }

}
