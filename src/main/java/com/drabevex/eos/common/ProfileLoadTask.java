/*
 * Fetches a profile page in the background and returns it parsed into a Meta. On the UI thread it
 * then hands the result to the manager's shared callback and closes the progress dialog, if one
 * was given. The request form depends on the manager's loginState at the moment the background
 * work runs, not when the task was created.
 */
package com.drabevex.eos.common;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.drabevex.eos.common.model.Meta;
import com.drabevex.eos.net.HttpUtil;

import java.net.URLEncoder;

class ProfileLoadTask extends AsyncTask<String, Void, Meta> {

    final ProfileManager owner;
    private ProgressDialog progressDialog;

    public ProfileLoadTask(ProfileManager owner, ProgressDialog progressDialog) {

        this.owner = owner;
        this.progressDialog = progressDialog;
    }

    protected Meta doLoad(String... params) {

        try {
            String userId = params[0];
            // loginState 0 requests another user's page; 1 appends IsMine=1 to request the
            // logged-in user's own page.
            if (owner.loginState == 0)
                return owner.parseProfile(HttpUtil.fetchString(HttpUtil.profileUrl
                        + "/ViewProfileNI.aspx?" + "ID=" + URLEncoder.encode(userId)));
            if (1 == owner.loginState)
                return owner.parseProfile(HttpUtil.fetchString(HttpUtil.profileUrl
                        + "/ViewProfileNI.aspx?" + "ID=" + URLEncoder.encode(userId)
                        + "&" + "IsMine" + "=" + "1"));

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        // Returned when loginState is neither 0 nor 1.
        return new Meta();
    }

    protected void handleResult(Meta profile) {
        super.onPostExecute(profile);
        // The callback read here is whatever the latest ProfileManager call stored, which is not
        // necessarily the one that started this task.
        if (owner.callback != null) {
            owner.callback.onLoaded(profile);
        }
        if (progressDialog != null  && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    @Override
    protected Meta doInBackground(String... params) {
        return doLoad(params);
    }

    @Override
    protected void onPostExecute(Meta profile) {
        handleResult(profile);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
