/*
 * On dialog confirmation, returns the activity to the login screen first, then opens a fixed web
 * page with an ACTION_VIEW intent and returns true.
 */
package com.drabevex.eos.app;

import android.content.Intent;
import android.net.Uri;

import com.drabevex.eos.common.FragmentNavigator;
import com.drabevex.eos.dialog.DoneCallback;

class OpenWebsiteListener implements DoneCallback {
    final MainActivity activity;

    OpenWebsiteListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onDone(Object param) {
        FragmentNavigator.getInstance().backToLogin(activity);

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.portal.example/"));
        activity.startActivity(intent);

        return true;
    }
}
