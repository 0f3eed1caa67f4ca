/*
 * Base for request tasks built on AsyncTask and the shared SocketClient. On the UI thread,
 * onPreExecute creates the subclass's dialog and registers the task as the connection listener.
 * The background thread then sends the first argument and polls until onMessage marks a reply or
 * the wait runs out, and onPostExecute closes the dialog and calls onResponse or onError. The
 * volatile flags running and succeeded carry the outcome to the polling thread, and connection
 * events update the dialog text through publishProgress.
 */
package com.drabevex.eos.net.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.drabevex.eos.R;
import com.drabevex.eos.net.ConnectionListener;
import com.drabevex.eos.net.MessageHandler;
import com.drabevex.eos.net.ResultCallback;
import com.drabevex.eos.net.SocketClient;
import com.drabevex.eos.util.LogUtil;

import org.json.JSONObject;

/**
 * 連結伺服器的基本工作，實作連線的動作
 */
public abstract class NetworkTask extends AsyncTask implements ConnectionListener, MessageHandler {
    private Context context;
    private SocketClient connection;
    /**
     * Cleared to stop the wait loop; volatile so a change from another thread is seen by the
     * polling thread.
     */
    protected volatile boolean running = true;
    protected volatile boolean succeeded = false;
    private JSONObject response;
    private Exception error;
    private String[] requestArgs;
    /**
     * Stays -1 until a subclass sets it; getHeadCode returns it as the head code this handler
     * answers to.
     */
    private int replyHeadCode = -1;
    private long startTime;
    /**
     * True by default: a lost connection finishes the Activity that started the task unless
     * setFinishOnFail(false) is called.
     */
    private boolean finishOnFail = true;
    protected ResultCallback listener;
    protected ProgressDialog progressDialog;

    public NetworkTask(Context ctx) {
        context = ctx;
    }

    @Override
    public int getHeadCode() {
        return replyHeadCode;
    }

    @Override
    protected Object doInBackground(Object... params) {
        // execute(String) passes an Object[], execute(new String[] {...}) a String[].
        return doRequest(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    @Override
    protected void onCancelled() {
        // onPostExecute does not run for a cancelled task, so the dialog is closed here instead.
        super.onCancelled();
        succeeded = false;
        running = false;
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    protected Boolean doRequest(String... params) {
        if (params.length != 0) {
            // Holding the singleton connection's lock means only one task sends and waits at a
            // time. connection is set in onPreExecute, which AsyncTask runs first.
            synchronized (connection) {
                startTime = System.currentTimeMillis();
                LogUtil.error(this, "doInBackground:whilestart");
                connection.send(params[0], this);
                // 等待回應，最多 10 秒
                while (running && System.currentTimeMillis() - startTime < 10000L) {
                    try {
                        // Polls every 100 ms. An interrupt is swallowed and the loop keeps going,
                        // so only a reply, a lost connection or the 10 s limit ends it.
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                    }
                }
                LogUtil.error(this, "doInBackground:whileend");
            }
        }
        return succeeded;
    }

    public void setReplyHeadCode(int code) {
        replyHeadCode = code;
    }

    public void setListener(ResultCallback callback) {
        listener = callback;
    }

    @Override
    protected void onPostExecute(Object result) {
        onResult((Boolean) result);
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        updateDialogMessage((String[]) values);
    }

    protected abstract ProgressDialog createProgressDialog();

    /**
     * The dialog is not dismissed while its Activity is finishing. A false return from either hook
     * adds a toast: st_reciveok_message for onResponse, login_reciveerror for onError.
     */
    protected void onResult(Boolean result) {
        super.onPostExecute(result);
        if (progressDialog != null && progressDialog.isShowing()) {
            if (context instanceof Activity) {
                if (!((Activity) context).isFinishing()) {
                    progressDialog.dismiss();
                }
            } else {
                progressDialog.dismiss();
            }
        }
        if (result) {
            if (!onResponse(response)) {
                Toast.makeText(context, R.string.st_reciveok_message, Toast.LENGTH_LONG).show();
            }
        } else {
            if (!onError(error, requestArgs)) {
                Toast.makeText(context, R.string.login_reciveerror, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onPreExecute() {
        progressDialog = createProgressDialog();
        connection = SocketClient.getInstance();
        connection.setListener(this);
    }

    @Override
    public void onDisconnected() {
        // publishProgress routes the text through onProgressUpdate to updateDialogMessage on the
        // UI thread.
        publishProgress(new String[]{context.getResources().getString(R.string.login_connectstart)});
    }

    @Override
    public void onConnectionChanged(boolean connected, String... params) {
        if (connected) {
            publishProgress(new String[]{context.getResources().getString(R.string.login_connectcontent)});
        } else {
            // A lost connection ends the wait at once with succeeded false, so onError runs after
            // the dialog closes.
            succeeded = false;
            running = false;
            // Only an Activity can be finished; a task started from a dialog has the dialog's
            // context.
            if (finishOnFail) {
                LogUtil.error(this, "onConnectResult");
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        }
    }

    public void setFinishOnFail(boolean finish) {
        finishOnFail = finish;
    }

    protected void updateDialogMessage(String... messages) {
        if (progressDialog != null && messages.length > 0) {
            progressDialog.setMessage(messages[0]);
        }
    }

    @Override
    public void onMessage(JSONObject response) {
        this.response = response;
        succeeded = true;
        running = false;
    }

    protected abstract boolean onResponse(JSONObject response);

    protected abstract boolean onError(Exception error, String... params);
}
