/*
 * Callback for the user-info load started by the professional-skill screen. Only onTitles acts: it
 * first refreshes the skill views with the data at hand, then starts ProSkillLoadTask, which
 * rebuilds the ability cache and refreshes the views again.
 */
package com.drabevex.eos.app;

import android.util.SparseArray;

import com.drabevex.eos.net.response.ConfigResponse;

//Referenced classes of package com.drabevex.eos.app:
//         ProSkillFragment, ProSkillLoadTask

class ProSkillCallback
    implements com.drabevex.eos.common.ResultCallback
{
    final ProSkillFragment owner;

    ProSkillCallback(ProSkillFragment proskillfragment)
    {
        owner = proskillfragment;
    }

    @Override
    public void onResult(ConfigResponse configresponse)
    {
    }

    @Override
    public void onDone()
    {
    }

    @Override
    public void onTitles(SparseArray sparsearray)
    {
        owner.loadSkills();
        (new ProSkillLoadTask(owner)).execute(new Void[0]);
    }
}
