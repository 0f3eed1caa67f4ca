/*
 * Handles the reply to a saved-login request for the name given at construction; no reply, or one
 * that does not parse, returns to login.
 */
package com.drabevex.eos.app;

import com.drabevex.eos.common.FragmentNavigator;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.net.ResultCallback;
import com.drabevex.eos.net.response.SettingsResponse;

class SavedLoginCallback implements ResultCallback {
    final MainActivity activity;
    private final String name;

    SavedLoginCallback(MainActivity activity, final String name) {
        this.activity = activity;
        this.name = name;
    }

    @Override
    public void onError() {
        // Returns to the login screen when no reply comes or it does not parse.
        FragmentNavigator.getInstance().backToLogin(activity);
    }

    @Override
    public void onSuccess(Object result) {
        // The name becomes the login id both in memory and in preferences before checkSavedLogin
        // continues the flow, so that step sees the new id.
        UserDataManager.getInstance().setLoginId(name);
        activity.prefs.setLoginId(name);
        activity.checkSavedLogin();
    }

    @Override
    public void onFailure(Object result) {
        SettingsResponse response = (SettingsResponse) result;
        // The count field of the failure reply is passed to showErrorAndExit.
        activity.showErrorAndExit(response.count);
    }
}
