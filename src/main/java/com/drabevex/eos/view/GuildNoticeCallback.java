/*
 * Handles the server reply to saving a guild notice for GuildInfoView. When the reply's enabled
 * flag is set, it clears storage.code in the shared user info, calls onHide on the current
 * fragment and reloads the guild info; otherwise it shows a failure toast. Either way, the notice
 * editor and the byline are then rewritten from the values guildInfo holds at that moment. onError
 * and onFailure leave the view as it is.
 */
package com.drabevex.eos.view;

import android.widget.Toast;

import com.drabevex.eos.R;
import com.drabevex.eos.app.GuildFragment;
import com.drabevex.eos.common.FragmentNavigator;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.net.ResultCallback;
import com.drabevex.eos.net.response.FlagResponse3;
import com.drabevex.eos.util.GameUtil;

class GuildNoticeCallback implements ResultCallback
{
    final GuildInfoView guildInfoView;

    GuildNoticeCallback(GuildInfoView guildInfoView)
    {
        this.guildInfoView = guildInfoView;
    }

    @Override
    public void onError()
    {
        // nothing at current
    }

    @Override
    public void onSuccess(Object result)
    {
        FlagResponse3 response = (FlagResponse3)result;
        if (response.enabled)
        {
            // The current fragment is cast to GuildFragment, so this reply must arrive while a
            // GuildFragment is current.
            UserDataManager.getInstance().getUserInfo().storage.code = null;
            ((GuildFragment)FragmentNavigator.getInstance().
                    getCurrentFragment(guildInfoView.getContext())).onHide();
            // Loads the guild info again, so that the saved notice shows.
            guildInfoView.guildInfo.load(guildInfoView.getContext());
        }
        else
        {
            Toast.makeText(guildInfoView.getContext(), R.string.guild_guildnotice_faile, 
                    Toast.LENGTH_LONG).show();
        }
        
        guildInfoView.noticeEdit.setText(guildInfoView.guildInfo.dateText);
        // The byline is shortDate, a newline, the systemui_by string padded by
        // GameUtil.wrapWithSpaces, and then date.
        guildInfoView.noticeByText.setText(new StringBuilder(
                String.valueOf(guildInfoView.guildInfo.shortDate)).append("\n").append(
                        GameUtil.wrapWithSpaces(guildInfoView.getContext(), 
                                R.string.systemui_by))
                .append(guildInfoView.guildInfo.date).toString());
    }

    @Override
    public void onFailure(Object result)
    {
        // nothing at current
    }
}
