/*
 * Request task for the make screen that shows its own ProgressDialog and stores it in the owner's
 * progressDialog, where MakeItemCallback dismisses it. It returns null to CancelableTask instead
 * of the dialog.
 */
package com.drabevex.eos.app;

import android.app.ProgressDialog;
import android.content.Context;

import com.drabevex.eos.R;
import com.drabevex.eos.net.response.MessageBase;
import com.drabevex.eos.net.task.CancelableTask;

class ProgressRequestTask extends CancelableTask
{

    final ProSkillMakeFragment owner;

    ProgressRequestTask(ProSkillMakeFragment fragmentproskillmake, Context context, MessageBase messagebase)
    {
        super(context, messagebase);
        owner = fragmentproskillmake;
    }

    @Override
    protected ProgressDialog createProgressDialog()
    {
        // The title is empty and the message is login_connectcontent.
        owner.progressDialog = ProgressDialog.show(owner.getActivity(), "", owner.getString(R.string.login_connectcontent));
        return null;
    }
}
