/*
 * Dialog callback that, once done, asks the ProfileView to cancel the report for the text captured
 * at construction. It ignores the dialog's own result object and always returns true.
 */
package com.drabevex.eos.view;

import com.drabevex.eos.dialog.DoneCallback;

class ProfileClearTextAction implements DoneCallback {

    final ProfileView view;
    private final String text;

    ProfileClearTextAction( ProfileView view, String text ) {
        this.view = view;
        this.text = text;
    }

    @Override
    public boolean onDone( Object obj ) {
        view.requestCancelReport( text );
        return true;
    }

}
