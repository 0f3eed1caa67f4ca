/*
 * Runs on the UI thread for a skill config reply. When the reply is enabled, it shows a toast with
 * the difference between the phase's old span and the reply's endTime, followed by the unit's
 * author and the new value. It then stores endTime as the phase's span and rebinds the owner's
 * title layout.
 */
package com.drabevex.eos.app;

import android.widget.Toast;

import com.drabevex.eos.R;
import com.drabevex.eos.common.GameDataManager;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.common.model.Phase;
import com.drabevex.eos.net.response.ConfigResponse;

class SkillPointUpRunnable
    implements Runnable
{

    final SkillUpdateListener owner;
    private final ConfigResponse skillInfo;

    SkillPointUpRunnable(SkillUpdateListener skillupdatelistener , ConfigResponse configresponse)
    {
        owner = skillupdatelistener;
        skillInfo = configresponse;
    }

    @Override
    public void run()
    {
        // A disabled reply changes nothing.
        if(!skillInfo.enabled)
        {
            return;
        } else
        {
            // limit picks which Phase of the user's pages is updated.
            Phase phase = UserDataManager.getInstance().getUserInfo().getPage(skillInfo.limit);
            // Example: a span of 40 and an endTime of 43 give 3, and the toast ends with the
            // author name and "(43)".
            int i = skillInfo.endTime - phase.span;
            String s = String.format(owner.owner.getString(R.string.proskill_skillpointup_message), new Object[] {
                Integer.valueOf(i)
            });
            s = (new StringBuilder()).append(s).append(GameDataManager.getInstance().getUnitInfo(owner.owner.selectedSquad.minLevel).author).append("(").append(skillInfo.endTime).append(")").toString();
            Toast.makeText(owner.owner.getActivity(), s, Toast.LENGTH_LONG).show();
            // span is overwritten only after the difference is computed, because that difference
            // needs the old value.
            phase.span = skillInfo.endTime;
            owner.owner.titleLayout.bindSkill(GameDataManager.getInstance().getUnitInfo(owner.owner.selectedSquad.minLevel), phase);
            return;
        }
    }
}
