package com.drabevex.eos.app;

import com.drabevex.eos.net.ResultCallback;

class PushRegisterCallback implements ResultCallback {
    final MainActivity activity;

    PushRegisterCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
    }

    @Override
    public void onSuccess(Object result) {
        // Only success sets the push flag. An error and a failure leave it as it was.
        activity.prefs.setPushState(true);
    }

    @Override
    public void onFailure(Object result) {
    }
}
