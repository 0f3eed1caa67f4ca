/*
 * Shows a progress dialog, builds the ability cache in GameDataManager on a background thread
 * using the fragment's activity, then dismisses the dialog and has the fragment refill its skill
 * views. The raw-typed AsyncTask methods only cast and forward to the typed ones. The fragment
 * must still be attached when the task starts and runs, because each step calls getActivity().
 */
package com.drabevex.eos.app;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.drabevex.eos.R;
import com.drabevex.eos.common.GameDataManager;

class ProSkillLoadTask extends AsyncTask
{
    ProgressDialog progressDialog;
    final ProSkillFragment owner;

    ProSkillLoadTask(ProSkillFragment proskillfragment)
    {
        owner = proskillfragment;
    }

    protected void finishLoad(Void void1)
    {
        super.onPostExecute(void1);
            // The dialog is created in onPreExecute, so this relies on the task having been
            // started through execute.
            progressDialog.dismiss();
            owner.loadSkills();
    }

    @Override
    protected Object doInBackground(Object aobj[])
    {
        return loadSkillsInBackground((Void[])aobj);
    }

    @Override
    protected void onPostExecute(Object obj)
    {
        finishLoad((Void)obj);
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
            progressDialog = ProgressDialog.show(owner.getActivity(), "", owner.getActivity().getString(R.string.login_connectcontent));
    }

    protected Void loadSkillsInBackground(Void avoid[])
    {
        GameDataManager.getInstance().initAbilityCache(owner.getActivity());
        return null;
    }
}
