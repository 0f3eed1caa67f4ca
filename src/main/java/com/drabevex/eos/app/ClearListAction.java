/*
 * Dialog done callback that empties the owner fragment's selectedItems list and reports true.
 */
package com.drabevex.eos.app;

import com.drabevex.eos.dialog.DoneCallback;

class ClearListAction
    implements DoneCallback
{

    final ProSkillMakeFragment owner;

    ClearListAction(ProSkillMakeFragment fragmentproskillmake)
    {
        owner = fragmentproskillmake;
    }

    @Override
    public boolean onDone(Object obj)
    {
        // The list is cleared in place, so every holder of this same list sees it empty.
        owner.selectedItems.clear();
        return true;
    }
}
