/*
 * Registers the device with Google Cloud Messaging off the main thread and saves the returned id
 * in preferences. Back on the UI thread, a non-empty id is handed to the activity's push setup.
 */
package com.drabevex.eos.app;

import android.os.AsyncTask;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

class RegistrationTask extends AsyncTask<Void, Void, String> {
    final MainActivity activity;

    RegistrationTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            activity.gmsClient = GoogleCloudMessaging.getInstance(activity);
            final String id = activity.gmsClient.register(activity.pushSenderId);
            activity.prefs.setPushId(id);
            return id;
        }
        catch (IOException e) {
            // Registration failures are ignored.
        }
        // The empty string marks failure, and onPostExecute skips setup for it.
        return "";
    }

    @Override
    protected void onPostExecute(String result) {
        if (result != null && result.length() != 0) {
            activity.startPushSetup(result);
        }
    }
}
