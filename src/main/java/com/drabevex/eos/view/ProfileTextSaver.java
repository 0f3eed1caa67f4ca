/*
 * Dialog callback that, once done, sends the text captured at construction to
 * ProfileView.requestRegister. It ignores the dialog's result object and always returns true.
 */
package com.drabevex.eos.view;

import com.drabevex.eos.dialog.DoneCallback;

class ProfileTextSaver implements DoneCallback {

    final ProfileView view;
    private final String text;

    ProfileTextSaver( ProfileView view, String text ) {
        this.view = view;
        this.text = text;
    }

    @Override
    public boolean onDone( Object obj ) {
        view.requestRegister( text );
        return true;
    }

}
