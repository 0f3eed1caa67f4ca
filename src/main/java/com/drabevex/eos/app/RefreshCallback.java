package com.drabevex.eos.app;

import com.drabevex.eos.net.ResultCallback;

class RefreshCallback implements ResultCallback {
    final MainActivity activity;

    RefreshCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
    }

    @Override
    public void onSuccess(Object result) {
        // Only success sets the push flag. Start and failure leave it as it was.
        activity.prefs.setPushState(true);
    }

    @Override
    public void onFailure(Object result) {
    }
}
