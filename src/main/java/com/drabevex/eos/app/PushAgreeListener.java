package com.drabevex.eos.app;

import com.drabevex.eos.dialog.DoneCallback;

class PushAgreeListener implements DoneCallback {
    final MainActivity activity;

    PushAgreeListener(final MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Agreeing to notifications registers the push id with the server.
     */
    @Override
    public boolean onDone(Object param) {
        activity.registerPushId();
        return true;
    }
}
