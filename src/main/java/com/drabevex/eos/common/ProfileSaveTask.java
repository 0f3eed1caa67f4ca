/*
 * Saves the profile's text fields in the background. It fetches the settings page for the
 * logged-in user so the manager can pick up the form tokens, then posts the profile without
 * images. The dialog is dismissed before the shared callback runs.
 */
package com.drabevex.eos.common;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.drabevex.eos.common.model.Meta;
import com.drabevex.eos.net.HttpUtil;

import java.net.URLEncoder;

class ProfileSaveTask extends AsyncTask<Meta, Void, Meta> {

    final ProfileManager owner;
    private ProgressDialog progressDialog;

    public ProfileSaveTask(ProfileManager owner, ProgressDialog progressDialog) {
        this.owner = owner;
        this.progressDialog = progressDialog;
    }

    protected Meta doSave(Meta... profiles) {

        Meta profile;
        try {
            String url = new StringBuilder(HttpUtil.profileUrl).toString();
            String document = HttpUtil.fetchString(url + "/setprofile.aspx?ID="
                    + URLEncoder.encode(UserDataManager.getInstance().getLoginId()));
            // Must come before postProfile, which sends the tokens captured here.
            owner.parseFormTokens(document);

            profile = owner.postProfile(profiles[0], null, null);

        } catch (Exception e) {
            profile = new Meta();
            e.printStackTrace();
        }

        return profile;
    }

    protected void handleResult(Meta profile) {
        super.onPostExecute(profile);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        if (owner.callback != null) {
            owner.callback.onLoaded(profile);
        }
    }

    @Override
    protected Meta doInBackground(Meta... params) {
        return doSave(params);
    }

    @Override
    protected void onPostExecute(Meta profile) {
        handleResult(profile);
    }


}
