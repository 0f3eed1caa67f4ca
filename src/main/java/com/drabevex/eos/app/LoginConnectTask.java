/*
 * Shows a progress dialog, runs the activity's service setup on a background thread, then
 * dismisses the dialog and asks the activity to check push registration. The raw-typed
 * doInBackground and onPostExecute only cast their arguments and forward to the typed methods.
 * onPreExecute must run before finishConnect, because it is what creates the dialog that
 * finishConnect dismisses.
 */
package com.drabevex.eos.app;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.drabevex.eos.R;

//Referenced classes of package com.drabevex.eos.app:
//         MainActivity
class LoginConnectTask extends AsyncTask
{
    final MainActivity activity;
    ProgressDialog progressDialog;

    LoginConnectTask(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    protected void finishConnect(Void void1)
    {
        super.onPostExecute(void1);
            // progressDialog is assigned only in onPreExecute, so this relies on the task having
            // been started through execute.
            progressDialog.dismiss();
            activity.checkPushRegistration();
    }

    @Override
    protected Object doInBackground(Object aobj[])
    {
        return connectInBackground((Void[])aobj);
    }

    @Override
    protected void onPostExecute(Object obj)
    {
        finishConnect((Void)obj);
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
            progressDialog = ProgressDialog.show(activity, "", activity.getString(R.string.login_connectcontent));
    }

    protected Void connectInBackground(Void avoid[])
    {
        activity.initServices();
        return null;
    }
}
