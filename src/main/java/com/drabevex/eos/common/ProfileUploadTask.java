/*
 * Uploads the profile together with the large and small images stored at MainActivity's paths. It
 * uses the same sequence as the save task: fetch the page, capture the tokens, then post. It
 * reports only a success flag, and on success calls its own callback with null; on failure no
 * callback runs.
 */
package com.drabevex.eos.common;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.drabevex.eos.app.MainActivity;
import com.drabevex.eos.common.model.Meta;
import com.drabevex.eos.net.HttpUtil;

import java.io.File;
import java.net.URLEncoder;

class ProfileUploadTask extends AsyncTask<Meta, Void, Boolean> {

    final ProfileManager owner;
    private ProgressDialog progressDialog;

    public ProfileUploadTask(ProfileManager owner, ProgressDialog progressDialog, ProfileCallback callback) {
        this.owner = owner;
        this.progressDialog = progressDialog;
        // Kept separately from the manager's shared callback, so a later manager call cannot
        // redirect this task's result.
        this.callback = callback;
    }


    private ProfileCallback callback;

    protected Boolean doUpload(Meta... profiles) {

        boolean result;
        try {
            String url = new StringBuilder(HttpUtil.profileUrl).toString();
            String document = HttpUtil.fetchString(url + "/setprofile.aspx?ID="
                    + URLEncoder.encode(UserDataManager.getInstance().getLoginId()));
            owner.parseFormTokens(document);

            owner.postProfile(profiles[0], new File(MainActivity.largeProfilePath), new File(MainActivity.smallProfilePath));
            ThumbnailLoader.getInstance().clearCache();
            // true whenever no exception escapes. Because postProfile catches its own upload
            // errors, a failed post still counts as success here.
            result = true;
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        }

        return result;
    }

    protected void handleResult(Boolean result) {
        super.onPostExecute(result);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // result is never null, since doUpload always returns a boolean, so unboxing here cannot
        // fail.
        if (result && callback != null) {
            callback.onLoaded(null);
        }
    }

    @Override
    protected Boolean doInBackground(Meta... params) {
        return doUpload(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        handleResult(result);
    }
}
