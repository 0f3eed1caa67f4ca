/*
 * Builds the local item database in the background while a non-cancelable progress dialog is
 * shown. The background step unpacks downloaded archives through PatchManager.deleteOldFiles. It
 * builds a new database only when that yields the item data or an earlier build left the update
 * flag set. LocalItemDatabase drives the build and reports through DatabaseBuildListener, which
 * writes succeeded and running on this task; the background thread polls running and returns
 * succeeded. onPostExecute then dismisses the dialog and calls the listener's onRetry on success,
 * or onFailure otherwise.
 */
package com.drabevex.eos.common;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.drabevex.eos.R;
import com.drabevex.eos.util.LogUtil;

class DatabaseBuildTask extends AsyncTask {
    final PatchManager patchManager;
    private ProgressDialog progressDialog;
    private LocalItemDatabase localItemDatabase;
    boolean succeeded = false;
    boolean running = true;

    DatabaseBuildTask(PatchManager patchManager) {
        this.patchManager = patchManager;
    }

    protected Boolean buildDatabase(Void args[]) {
        try {
            // deleteOldFiles is evaluated first on every run, since it also unpacks and deletes
            // the archives. The database is rebuilt when the item data was extracted or dbUpdate
            // is still set; otherwise the step reports success at once.
            if(!patchManager.deleteOldFiles() && !patchManager.settings.isDbUpdate()) {
                return true;
            }

            // The flag is set before the build and cleared only by the listener's onReady, so a
            // failed build is tried again on the next run.
            patchManager.settings.setDbUpdate(true);

            localItemDatabase = new LocalItemDatabase(patchManager.context, "EOSMobile_Itemdatabase_new.db", "MobileItemDataName.json", patchManager.settings.getUpdateResVer(), patchManager.settings.getUpdateResSub());
            localItemDatabase.setListener(new DatabaseBuildListener(this));
            localItemDatabase.open();

            // wait until the listener reports the end of the build
            while(running) {
                // Polls every 500 ms; the task finishes only after one of the listener's two
                // callbacks has set running to false.
                Thread.sleep(500);
            }
        } catch(Exception z) {
            // Any exception, such as an IOException while unpacking, makes the result false.
            z.printStackTrace();
            return false;
        }

        return succeeded;
    }

    protected void onBuildResult(Boolean result) {
        super.onPostExecute(result);
        progressDialog.dismiss();
        LogUtil.error(this, "onPostExecute:" + result);

        if(result) {
            if(patchManager.listener != null) {
                patchManager.listener.onRetry();
            }
        } else if(patchManager.listener != null) {
            patchManager.listener.onFailure();
        }
    }

    @Override
    protected Object doInBackground(Object as[]) {
        return buildDatabase((Void[]) as);
    }

    @Override
    protected void onPostExecute(Object obj) {
        onBuildResult((Boolean) obj);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = ProgressDialog.show(patchManager.context, "", patchManager.context.getString(R.string.st_makedatabase_message));
        progressDialog.setCancelable(false);
    }
}
