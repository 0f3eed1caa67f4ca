/*
 * Runs when the make popup is cancelled. It shows a short toast and, when the popup reports at
 * least one finished make, refreshes the owner's view.
 */
package com.drabevex.eos.app;

import android.widget.Toast;

import com.drabevex.eos.R;
import com.drabevex.eos.dialog.CancelCallback;

class MakeCancelListener
    implements CancelCallback
{

    final ProSkillMakeFragment owner;

    MakeCancelListener(ProSkillMakeFragment fragmentproskillmake)
    {
        owner = fragmentproskillmake;
    }

    @Override
    public boolean onCancel(Object obj)
    {
        Toast.makeText(owner.getActivity(), R.string.proskill_itemmake_cancel, Toast.LENGTH_SHORT).show();
        // With a done count of 0 nothing was made, so the view is left as it is.
        if(owner.makePopup.getDoneCount() > 0)
        {
            owner.refreshView();
        }
        return true;
    }
}
