/*
 * Dialog done callback that asks the owner to request the room for the selected recipe's code,
 * then reports false.
 */
package com.drabevex.eos.app;

import com.drabevex.eos.dialog.DoneCallback;

class ReloadPageAction
    implements DoneCallback
{

    final ProSkillMakeFragment owner;

    ReloadPageAction(ProSkillMakeFragment fragmentproskillmake)
    {
        owner = fragmentproskillmake;
    }

    @Override
    public boolean onDone(Object obj)
    {
        owner.requestRoom(owner.selectedSquad.code);
        return false;
    }
}
