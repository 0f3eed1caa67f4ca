/*
 * Pressing a block list row's unlock button opens a confirmation popup whose localized message is
 * filled with that row's name. Confirming hands the name on to BlockUnlockConfirm.
 */
package com.drabevex.eos.view;

import android.view.View;

import com.drabevex.eos.R;
import com.drabevex.eos.dialog.MessagePopup;

class BlockUnlockClick implements View.OnClickListener {

    final BlockListAdapter owner;
    private final String name;

    BlockUnlockClick( BlockListAdapter owner, String name ) {
        this.owner = owner;
        this.name = name;
    }

    @Override
    public void onClick( View arg0 ) {
        MessagePopup mdp = new MessagePopup( owner.getContext() );
        // The done callback is attached before show, so a confirm reaches BlockUnlockConfirm with
        // this row's name.
        mdp.setDoneCallback( new BlockUnlockConfirm( this, name ) );
        String format = owner.getContext()
                .getString( R.string.charaterinfo_cutclearcheck_message );
        String message = String.format( format, name );
        mdp.setTitleAndMessage(
                owner.getContext().getString( R.string.charaterinfo_cutclearcheck_message_title ),
                message )
                .show();
    }

}
