/*
 * Passes a config reply to SkillPointUpRunnable on the UI thread. onDone and onTitles ignore their
 * calls.
 */
package com.drabevex.eos.app;

import android.util.SparseArray;

import com.drabevex.eos.common.ResultCallback;
import com.drabevex.eos.net.response.ConfigResponse;

class SkillUpdateListener
    implements ResultCallback
{

    final ProSkillMakeFragment owner;

    SkillUpdateListener(ProSkillMakeFragment fragmentproskillmake)
    {
        owner = fragmentproskillmake;
    }

    @Override
    public void onDone()
    {
    }

    @Override
    public void onResult(ConfigResponse configresponse)
    {
        // runOnUiThread posts the work to the main thread, where the toast and the title layout
        // update run.
        owner.getActivity().runOnUiThread(new SkillPointUpRunnable(this, configresponse));
    }

    @Override
    public void onTitles(SparseArray sparsearray)
    {
    }
}
