/*
 * Handles a server reply that decides whether the app can resume. Success reinitialises the app,
 * reopens the bottom control's popup with the label, index and count given at construction, and
 * refreshes the connector. A failure reply is dispatched on its result code to a notice, a toast
 * or a return to login. No reply, or one that does not parse, also goes back to login.
 */
package com.drabevex.eos.app;

import android.widget.Toast;

import com.drabevex.eos.R;
import com.drabevex.eos.common.FragmentNavigator;
import com.drabevex.eos.net.ResultCallback;
import com.drabevex.eos.net.response.OptionalFeedbackMessage;

class ErrorResponseCallback implements ResultCallback {
    final MainActivity activity;
    private final String label;
    private final int index;
    private final int count;

    ErrorResponseCallback(MainActivity activity, String label, int index, int count) {
        this.activity = activity;
        this.label = label;
        this.index = index;
        this.count = count;
    }

    @Override
    public void onError() {
        // Returns to the login screen when no reply comes or it does not parse.
        FragmentNavigator.getInstance().backToLogin(activity);
    }

    @Override
    public void onSuccess(Object result) {
        // Same steps in the same order as ReloadListener.onDone.
        activity.initApp();
        activity.bottomControl.showPopup(label, index, count);
        activity.connector.refresh();
    }

    @Override
    public void onFailure(Object result) {
        OptionalFeedbackMessage message = (OptionalFeedbackMessage) result;
        // Code 1 shows the same notice as a missing character in CharacterFindCallback, but the
        // saved login is kept here.
        if (1 == message.resultCode) {
            activity.showConfirmDialog(R.string.login_characterfindfaile_title, R.string.login_characterfindfaile_message);
        }
        else if (200 == message.resultCode) { // 정책에 의한 르미트 프로세스
            // Only code 200 clears the saved login before leaving; codes 1000 and 1001 just show a
            // toast and stay on the current screen.
            Toast.makeText(activity, R.string.systemmessage_policyviolationplay_message, Toast.LENGTH_LONG).show();
            activity.clearSavedLogin();
            FragmentNavigator.getInstance().backToLogin(activity);
        }
        else if (1000 == message.resultCode) {
            Toast.makeText(activity, R.string.login_overlaplogin_pc, Toast.LENGTH_LONG).show();
        }
        else if (1001 == message.resultCode) {
            Toast.makeText(activity, R.string.systemmessage_severincut_message, Toast.LENGTH_LONG).show();
        }
        else {
            // Any other code, e.g. 5, returns to login without clearing the saved login.
            FragmentNavigator.getInstance().backToLogin(activity);
        }
    }
}
