/*
 * A dialog done callback that sends the main activity back to the login screen through the shared
 * navigator, then returns true.
 */
package com.drabevex.eos.app;

import com.drabevex.eos.common.FragmentNavigator;
import com.drabevex.eos.dialog.DoneCallback;

class BackToLoginListener implements DoneCallback {
    final MainActivity activity;

    BackToLoginListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onDone(Object param) {
        FragmentNavigator.getInstance().backToLogin(activity);
        return true;
    }
}
