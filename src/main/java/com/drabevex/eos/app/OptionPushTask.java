/*
 * Network task used by the options screen to register for push. It overrides createProgressDialog
 * to return null, so it supplies no progress dialog of its own. The response type and the request
 * body are passed in by the caller.
 */
package com.drabevex.eos.app;

import android.app.ProgressDialog;
import android.content.Context;

import com.drabevex.eos.net.response.MessageBase;

//Referenced classes of package com.drabevex.eos.app:
//         OptionFragment

class OptionPushTask extends com.drabevex.eos.net.task.CancelableTask
{
    final OptionFragment owner;

    OptionPushTask(OptionFragment optionfragment, Context context, MessageBase messagebase)
    {
        super(context, messagebase);
        owner = optionfragment;
    }

    @Override
    protected ProgressDialog createProgressDialog()
    {
        return null;
    }
}
