/*
 * Handles the server reply to a purchase started from ProSkillMakeFragment. On success it shows a
 * short toast for the reply's result and, when that result is 0, reselects the owner's current
 * squad.
 */
package com.drabevex.eos.app;

import android.widget.Toast;

import com.drabevex.eos.R;
import com.drabevex.eos.net.ResultCallback;
import com.drabevex.eos.net.response.OptionalValueMessage;

/**
 * buy result handler; result 0 means success, and an error and a failure do nothing
 */
class BuyResultCallback
    implements ResultCallback
{

    final ProSkillMakeFragment owner;
    private final int value;

    /**
     * The stored int is kept alongside the owner but is not read by onSuccess.
     */
    BuyResultCallback(ProSkillMakeFragment fragmentproskillmake, int i)
    {
        owner = fragmentproskillmake;
        value = i;
    }

    @Override
    public void onFailure(Object obj)
    {
    }

    @Override
    public void onError()
    {
    }

    @Override
    public void onSuccess(Object obj)
    {
        if(((OptionalValueMessage)obj).result == 0)
        {
            Toast.makeText(owner.getActivity(), R.string.proskill_buyclear, Toast.LENGTH_SHORT).show();
            // Calls selectSquad with the squad that is already selected, which runs the owner's
            // selection path again for the same recipe after the purchase.
            owner.selectSquad(owner.selectedSquad);
            return;
        } else
        {
            // Any nonzero result, positive or negative, takes this branch.
            Toast.makeText(owner.getActivity(), R.string.proskill_storebuyfaile, Toast.LENGTH_SHORT).show();
            return;
        }
    }
}
