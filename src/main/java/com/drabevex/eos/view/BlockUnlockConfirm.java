/*
 * After the unlock is confirmed, walks back through the click listener and the adapter to reach
 * the BlockListView and calls loadBlockList with the row's name.
 */
package com.drabevex.eos.view;

import com.drabevex.eos.dialog.DoneCallback;

class BlockUnlockConfirm implements DoneCallback {

    final BlockUnlockClick owner;
    private final String name;

    BlockUnlockConfirm( BlockUnlockClick owner, String name ) {
        this.owner = owner;
        this.name = name;
    }

    @Override
    public boolean onDone( Object obj ) {
        owner.owner.view.loadBlockList( name );
        return true;
    }

}
