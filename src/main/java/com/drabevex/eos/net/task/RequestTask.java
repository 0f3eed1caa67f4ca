/*
 * Sends a caller-supplied MessageBase request and waits for its reply, using the same 100 ms
 * polling as the load tasks: a send at elapsed 0 and every 10000 ms, stopping after 20000 ms or
 * when onMessage clears running. Both the loop's increments and onMessage's resets of the counter
 * are guarded by elapsedLock rather than by this. onMessage treats the request as a
 * ResponseBagData403 and succeeds once its multiplier equals the number of processed ids.
 * onResponse then passes request to the listener.
 */
package com.drabevex.eos.net.task;

import android.app.ProgressDialog;
import android.content.Context;

import com.drabevex.eos.R;
import com.drabevex.eos.net.SocketClient;
import com.drabevex.eos.net.response.MessageBase;
import com.drabevex.eos.net.response.ResponseBagData403;
import com.drabevex.eos.util.LogUtil;

import org.json.JSONObject;

public class RequestTask extends NetworkTask {

    private final int timeout = 20000;
    private final int interval = 10000;
    private int elapsed = 0;
    private final Object elapsedLock = new Object();

    private SocketClient connection;
    private Context context;
    private MessageBase request;

    /**
     * request must be a ResponseBagData403 at runtime, since onMessage casts it after every
     * successful parse.
     */
    public RequestTask(Context context, MessageBase request) {
        super(context);
        this.context = context;
        this.request = request;
        setReplyHeadCode(request.getHeadCode());
    }

    @Override
    protected Boolean doRequest(String... s1) {
        if (s1.length != 0) {
            synchronized (connection) {
                elapsed = 0;
                LogUtil.error(this, "doInBackground:whilestart");
                while (running && elapsed < timeout) {
                    if (elapsed % interval == 0) {
                        connection.send(s1[0], this);
                    }

                    try {
                        Thread.sleep(100);
                        synchronized (elapsedLock) {
                            elapsed += 100;
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                LogUtil.error(this, "doInBackground:whileend");
            }
        }

        return succeeded;
    }

    @Override
    public void onMessage(JSONObject json) {
        if (request.parseMessage(json)) {
            synchronized (elapsedLock) {
                elapsed = 100;
            }
            ResponseBagData403 bagData = (ResponseBagData403) request;
            // For example, multiplier 4 with three processed ids keeps waiting with a refreshed
            // deadline; once parsing yields four ids, the task succeeds.
            if (bagData.multiplier == bagData.getProcessedIds().size()) {
                succeeded = true;
                running = false;
            }
        } else {
            // A reply that fails to parse fails the request immediately.
            succeeded = false;
            running = false;
        }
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
        return ProgressDialog.show(context,
                "", context.getString(R.string.login_connectcontent));
    }

    @Override
    protected boolean onResponse(JSONObject json) {
        if (succeeded) {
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

    @Override
    protected void onPreExecute() {
        progressDialog = createProgressDialog();
        connection = SocketClient.getInstance();
        connection.setListener(this);
    }
}
