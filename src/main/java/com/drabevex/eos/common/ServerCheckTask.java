/*
 * Runs the start-up server check off the UI thread. It shows a progress dialog, fetches the
 * version info from HttpUtil.defaultVersionUrl and lets PatchManager.parseServerInfo store it. It
 * then dismisses the dialog and reports to the PatchManager's listener: onCancel on success,
 * onFailure for any other outcome.
 */
package com.drabevex.eos.common;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.drabevex.eos.R;
import com.drabevex.eos.net.HttpUtil;

class ServerCheckTask extends AsyncTask {
    final PatchManager patchManager;
    private ProgressDialog progressDialog;
    private final String failValue = "fail";
    private final String successValue = "success";

    public ServerCheckTask(PatchManager patchManager) {
        this.patchManager = patchManager;
    }

    /**
     * Returns successValue only when the fetch returns text and parseServerInfo accepts it. A null
     * fetch, a false parse or any exception, including a bad port number, yields failValue.
     */
    protected String checkServer(Void args[]) {
        try {
            String serverInfo = HttpUtil.fetchString(HttpUtil.defaultVersionUrl);

            if(serverInfo == null) {
                return failValue;
            }

            if(patchManager.parseServerInfo(serverInfo)) {
                return successValue;
            }
        } catch(Exception z) {
            z.printStackTrace();
        }

        return failValue;
    }

    protected void onCheckResult(String resultState) {
        super.onPostExecute(resultState);
        // The dialog from onPreExecute is dismissed before the listener is called, so the listener
        // runs with it gone.
        progressDialog.dismiss();

        // Compared by string value, so any result other than successValue counts as failure.
        if(successValue.equals(resultState)) {
            if(patchManager.listener != null) {
                patchManager.listener.onCancel();
            }
        } else if(patchManager.listener != null) {
            patchManager.listener.onFailure();
        }
    }

    @Override
    protected Object doInBackground(Object as[]) {
        return checkServer((Void[]) as);
    }

    @Override
    protected void onPostExecute(Object obj) {
        onCheckResult((String) obj);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(patchManager.context);
        progressDialog.setCancelable(false);
        progressDialog = ProgressDialog.show(patchManager.context, "", patchManager.context.getString(R.string.intro_download_check));
    }

}
