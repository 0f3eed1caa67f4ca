/*
 * Request task with no progress dialog: createProgressDialog returns null, which the base class's
 * dialog checks allow. A reply reports onSuccess with a null argument, a missing one reports
 * onError, and onError returning false leaves only the base class's receive-error toast.
 */
package com.drabevex.eos.net.task;

import android.app.ProgressDialog;
import android.content.Context;

import org.json.JSONObject;

/**
 * 不顯示進度對話方塊的連線工作，只回報是否收到回應
 */
public class SimpleTask extends NetworkTask {
    public SimpleTask(Context context) {
        super(context);
    }

    @Override
    protected boolean onError(Exception error, String... params) {
        return false;
    }

    @Override
    protected ProgressDialog createProgressDialog() {
        return null;
    }

    @Override
    protected boolean onResponse(JSONObject response) {
        if (listener != null) {
            if (response != null)
                listener.onSuccess(null);
            else
                listener.onError();
        }
        return true;
    }
}
