/*
 * Generic request task for any MessageBase reply. The reply object given to the constructor sets
 * the head code to wait for, parses the reply, and is passed to the listener on success. With the
 * cancel flag set, the user can dismiss the progress dialog, which cancels the task.
 */
package com.drabevex.eos.net.task;

import android.app.ProgressDialog;
import android.content.Context;

import com.drabevex.eos.R;
import com.drabevex.eos.net.response.MessageBase;

import org.json.JSONObject;

/**
 * 可以被取消的連線工作
 */
public class CancelableTask<T extends MessageBase> extends NetworkTask {
    private Context context;
    private MessageBase request;
    /**
     * False by default, so the two-argument constructor gives a dialog the user cannot cancel.
     */
    private boolean cancelable = false;

    public CancelableTask(Context context, T m) {
        super(context);
        this.context = context;
        request = m;
        setReplyHeadCode(m.getHeadCode());
    }

    public CancelableTask(Context context, T m, boolean cancel) {
        super(context);
        this.context = context;
        request = m;
        cancelable = cancel;
        setReplyHeadCode(m.getHeadCode());
    }

    @Override
    protected boolean onError(Exception error, String... params) {
        if (listener != null) {
            listener.onError();
        }
        return false;
    }

    @Override
    protected ProgressDialog createProgressDialog() {
        if (cancelable) {
            // The arguments are indeterminate false and cancelable true; DialogCancelListener
            // calls cancel(true) when the user dismisses the dialog.
            return ProgressDialog.show(context, "", context.getString(R.string.login_connectcontent), false, true, new DialogCancelListener(this));
        } else {
            return ProgressDialog.show(context, "", context.getString(R.string.login_connectcontent));
        }
    }

    @Override
    protected boolean onResponse(JSONObject response) {
        if (request.parseMessage(response)) {
            if (listener != null) {
                listener.onSuccess(request);
            }
        } else {
            if (listener != null) {
                listener.onError();
            }
        }
        return true;
    }
}
