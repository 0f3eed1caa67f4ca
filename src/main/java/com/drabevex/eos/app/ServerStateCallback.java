package com.drabevex.eos.app;

import com.drabevex.eos.R;
import com.drabevex.eos.common.FragmentNavigator;
import com.drabevex.eos.net.ResultCallback;
import com.drabevex.eos.net.response.RecordItem;
import com.drabevex.eos.net.response.RecordListMessage;

import java.util.ArrayList;

/**
 * Looks up the server named by selectedId in the returned records and continues login on it.
 */
class ServerStateCallback implements ResultCallback {
    final MainActivity activity;

    ServerStateCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        // Saved login is cleared and the login screen shown when no reply comes or it does not
        // parse.
        activity.clearSavedLogin();
        FragmentNavigator.getInstance().backToLogin(activity);
    }

    @Override
    public void onSuccess(Object result) {
        @SuppressWarnings("unchecked")
        final ArrayList<RecordItem> list = ((RecordListMessage) result).records;
        RecordItem currentServer = null;

        // The first matching serverId wins. An empty list counts as not found.
        for (final RecordItem r : list) {
            if (activity.selectedId == r.serverId) {
                currentServer = r;
                break;
            }
        }

        if (currentServer == null) {
            // If the selected server is not found, shows the server list.
            FragmentNavigator.getInstance().pushFragment(activity, new ServerListFragment());
        }
        else {
            // If the selected server is closed, shows a notice.
            if (currentServer.state == 4) {
                activity.clearSavedLogin();
                activity.showConfirmDialog(R.string.login_serverstatefaile_title, R.string.serverpage_check_message);
            }
            // Otherwise requests the user information.
            else if (!activity.blocked) {
                activity.requestCharacterList();
            }
        }
    }

    @Override
    public void onFailure(Object result) {
        // Failure repeats the onError steps.
        activity.clearSavedLogin();
        FragmentNavigator.getInstance().backToLogin(activity);
    }
}
