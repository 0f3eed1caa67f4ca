/*
 * Runs the login exchange. It waits for a SettingsResponse reply, hands it to the listener, and
 * drops the shared socket connection whenever the login does not succeed. NetworkTask drives the
 * send and the wait; this class only decides what the reply means.
 */
package com.drabevex.eos.net.task;

import android.app.ProgressDialog;
import android.content.Context;

import com.drabevex.eos.R;
import com.drabevex.eos.net.SocketClient;
import com.drabevex.eos.net.response.MessageBase;
import com.drabevex.eos.net.response.SettingsResponse;

import org.json.JSONObject;

/**
 * 送出請求並處理回應，失敗時中斷與伺服器的連線
 */
public class AccountLoginTask extends NetworkTask {
    private Context context;
    private MessageBase request;

    public AccountLoginTask(Context context) {
        super(context);
        this.context = context;
        request = new SettingsResponse();
        // The reply is matched by the SettingsResponse head code, and the same object is reused in
        // onResponse for parsing.
        setReplyHeadCode(request.getHeadCode());
    }

    @Override
    protected boolean onError(Exception error, String... params) {
        if (listener != null) {
            listener.onError();
        }
        // Returning false makes NetworkTask.onResult show its generic receive-error toast after
        // the listener has been told.
        return false;
    }

    @Override
    protected ProgressDialog createProgressDialog() {
        return ProgressDialog.show(context, "", context.getString(R.string.login_connectcontent));
    }

    @Override
    protected boolean onResponse(JSONObject response) {
        SettingsResponse settingsResponse = (SettingsResponse) request;
        if (settingsResponse.parseMessage(response)) {
            // A count of zero is the only success; any other value, e.g. 3, reports onFailure and
            // then closes the connection.
            if (settingsResponse.count == 0) {
                if (listener != null) {
                    listener.onSuccess(settingsResponse);
                }
            } else {
                if (listener != null) {
                    listener.onFailure(settingsResponse);
                }
                final SocketClient connection = SocketClient.getInstance();
                connection.disconnect();
            }
        } else {
            // A reply that cannot be parsed goes to onError and also drops the connection.
            if (listener != null) {
                listener.onError();
            }
            SocketClient connection = SocketClient.getInstance();
            connection.disconnect();
        }
        return true;
    }

    @Override
    protected void onCancelled() {
        // A cancelled login also ends with the shared connection disconnected.
        super.onCancelled();
        SocketClient connection = SocketClient.getInstance();
        connection.disconnect();
    }
}
