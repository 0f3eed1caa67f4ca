/*
 * Request task for the main activity whose progress dialog factory returns null instead of a
 * dialog.
 */
package com.drabevex.eos.app;

import android.app.ProgressDialog;
import android.content.Context;

import com.drabevex.eos.net.response.MessageBase;
import com.drabevex.eos.net.task.CancelableTask;

class NoProgressRequest extends CancelableTask {
    final MainActivity activity;

    NoProgressRequest(MainActivity activity, Context context, MessageBase response) {
        super(context, response);
        this.activity = activity;
    }

    @Override
    protected ProgressDialog createProgressDialog() {
        return null;
    }
}
