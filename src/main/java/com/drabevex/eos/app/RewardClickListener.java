/*
 * Tap handler for a recipe's reward: it asks the owner to confirm with mode 1 and the reward item
 * of the Squad it was built with.
 */
package com.drabevex.eos.app;

import android.view.View;

import com.drabevex.eos.common.model.Squad;

class RewardClickListener
    implements android.view.View.OnClickListener
{

    final ProSkillMakeFragment owner;
    private final Squad item;

    RewardClickListener(ProSkillMakeFragment fragmentproskillmake, Squad squad)
    {
        owner = fragmentproskillmake;
        item = squad;
    }

    @Override
    public void onClick(View view)
    {
        owner.confirmMake(true, 1, item.reward);
    }
}
