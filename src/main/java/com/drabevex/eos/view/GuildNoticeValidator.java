/*
 * Checks guild notice text entered in a dialog. Text that contains any entry of GameDataManager's
 * item list is rejected with a toast; otherwise the text is passed to GuildInfoView.loadGuildData.
 */
package com.drabevex.eos.view;

import android.widget.Toast;

import com.drabevex.eos.R;
import com.drabevex.eos.common.GameDataManager;
import com.drabevex.eos.dialog.DoneCallback;
import com.drabevex.eos.util.GameUtil;

class GuildNoticeValidator implements DoneCallback
{
    final GuildInfoView guildInfoView;

    GuildNoticeValidator(GuildInfoView guildInfoView)
    {
        this.guildInfoView = guildInfoView;
    }

    @Override
    public boolean onDone(Object result)
    {
        String text = (String)result;
        boolean containsAny = GameUtil.containsAny(text, 
                GameDataManager.getInstance().getItemList());
        if (!containsAny)
        {
            guildInfoView.loadGuildData(text);
            // Returns true only when the text was accepted and passed on.
            return true;
        }
        else
        {
            Toast.makeText(guildInfoView.getContext(), 
                    R.string.systemmessage_guildnotice_message, 
                    Toast.LENGTH_LONG).show();
            return false;
        }
    }
}
