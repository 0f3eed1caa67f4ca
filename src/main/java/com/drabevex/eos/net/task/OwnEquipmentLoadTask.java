/*
 * Fetches one ItemListResponse2 reply with the same polling as the other load tasks. After
 * onPreExecute registers it as the SocketClient listener, doRequest sends the request at elapsed 0
 * and every 10000 ms, in 100 ms steps, until 20000 ms pass or running is cleared. Each valid
 * message resets elapsed to 100. The request succeeds once its code equals the number of parsed
 * items, and onResponse then hands request or an error to the listener.
 */
package com.drabevex.eos.net.task;

import android.app.ProgressDialog;
import android.content.Context;

import com.drabevex.eos.R;
import com.drabevex.eos.net.SocketClient;
import com.drabevex.eos.net.response.ItemListResponse2;
import com.drabevex.eos.util.LogUtil;

import org.json.JSONObject;

public class OwnEquipmentLoadTask extends NetworkTask {

    private final int timeout = 20000;
    private final int interval = 10000;
    private volatile int elapsed = 0;
    private SocketClient connection;
    private Context context;
    private ItemListResponse2 request;

    public OwnEquipmentLoadTask(Context context) {
        super(context);
        this.context = context;
        request = new ItemListResponse2();
        setReplyHeadCode(request.getHeadCode());
    }

    @Override
    protected Boolean doRequest(String... s1) {
        if (s1.length != 0) {
            synchronized (connection) {
                elapsed = 0;
                LogUtil.error(this, "doInBackground:whilestart");
                // An interrupted sleep is logged and skips that time step, so the loop keeps
                // going.
                while (running && elapsed < timeout) {
                    if (elapsed % interval == 0) {
                        connection.send(s1[0], this);
                    }

                    try {
                        Thread.sleep(100);
                        synchronized (this) {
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
            synchronized (this) {
                elapsed = 100;
            }
            // A count below code keeps waiting with a refreshed deadline; for example, code 3 with
            // two items parsed does not finish the task.
            if (request.code == request.getItems().size()) {
                succeeded = true;
                running = false;
            }
        } else {
            // A message that fails to parse fails the whole request at once.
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
