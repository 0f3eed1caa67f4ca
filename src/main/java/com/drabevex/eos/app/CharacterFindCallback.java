/*
 * Handles the reply to a character lookup by scanning the returned group members for one whose
 * name equals the activity's saved token. A match starts a character change with the activity's
 * selected id, the match's member id and the account name, unless the activity is blocked. No
 * match clears the saved login and shows a notice. Errors and failure replies both send the user
 * back to login.
 */
package com.drabevex.eos.app;

import com.drabevex.eos.R;
import com.drabevex.eos.common.FragmentNavigator;
import com.drabevex.eos.net.ResultCallback;
import com.drabevex.eos.net.response.GroupMember;
import com.drabevex.eos.net.response.GroupResponse;

import java.util.ArrayList;

class CharacterFindCallback implements ResultCallback {
    final MainActivity activity;

    CharacterFindCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        // Returns to the login screen when no reply comes or it does not parse.
        FragmentNavigator.getInstance().backToLogin(activity);
    }

    @Override
    public void onSuccess(Object result) {
        @SuppressWarnings("unchecked")
        final ArrayList<GroupMember> group = ((GroupResponse) result).members;
        GroupMember currentGroup = null;
        for (final GroupMember m : group) {
            if (activity.savedToken.equals(m.memberName)) {
                currentGroup = m;
                // Only the first matching member is used; later members with the same name are
                // ignored.
                break;
            }
        }

        if (currentGroup == null) {
            // If the selected character is not found, shows a notice.
            activity.clearSavedLogin();
            activity.showConfirmDialog(R.string.login_characterfindfaile_title, R.string.login_characterfindfaile_message);
        }
        else {
            // blocked is set once exit has been confirmed (ExitConfirmListener), so no change
            // starts after that.
            if (!activity.blocked) {
                activity.changeCharacter(activity.selectedId, currentGroup.memberId, activity.accountName);
            }
        }
    }

    @Override
    public void onFailure(Object result) {
        FragmentNavigator.getInstance().backToLogin(activity);
    }
}
