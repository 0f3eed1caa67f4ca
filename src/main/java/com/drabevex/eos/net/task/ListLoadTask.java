/*
 * Collects a list that the server sends in batches into the server list held by UserDataManager.
 * Each batch arrives through onMessage, is parsed into QuestionListResponse and appended in a
 * fixed order by quantity. The wait in doRequest ends once the list size reaches the reported
 * total, or when no batch has come for about 20 seconds.
 */
package com.drabevex.eos.net.task;

import android.app.ProgressDialog;
import android.content.Context;

import com.drabevex.eos.R;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.common.model.Reward;
import com.drabevex.eos.net.SocketClient;
import com.drabevex.eos.net.response.QuestionListResponse;
import com.drabevex.eos.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 接收清單資料，依類型排序後存入伺服器清單的連線工作
 */
public class ListLoadTask extends NetworkTask {
    private Context context;
    private QuestionListResponse request;
    /**
     * Twenty seconds, counted in 100 ms steps of the wait loop rather than by the clock.
     */
    private final int timeoutMillis = 1000 * 20;
    /**
     * Volatile and changed under the task's own lock, because the wait loop adds to it while
     * onMessage resets it.
     */
    private volatile int elapsedMillis = 0;
    private SocketClient connection;

    public ListLoadTask(Context context) {
        super(context);
        this.context = context;
        request = new QuestionListResponse();
        // Listens on the head code of the response.
        setReplyHeadCode(request.getHeadCode());
        // Each load starts from an empty list, so batches from an earlier load are not mixed in.
        UserDataManager.getInstance().setServerList(new ArrayList<Reward>());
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
        return ProgressDialog.show(context, "", context.getString(R.string.login_connectcontent));
    }

    @Override
    protected boolean onResponse(JSONObject response) {
        // Ignores response. succeeded was already set by onMessage.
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

    @Override
    protected Boolean doRequest(String... params) {
        // With no request argument nothing is sent, and the current succeeded value, false at
        // first, is returned.
        if (params.length != 0) {
            synchronized (connection) {
                elapsedMillis = 0;
                LogUtil.error(this, "doInBackground:whilestart");
                connection.send(params[0], this);
                // Batches that keep arriving reset the count, so the loop ends only on completion,
                // a parse failure, or about 20 s without a new batch. An interrupt is printed and
                // the loop keeps waiting.
                while (running && elapsedMillis < timeoutMillis) {
                    try {
                        Thread.sleep(100);
                        synchronized (this) {
                            elapsedMillis += 100;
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
    public void onMessage(JSONObject response) {
        // Overrides NetworkTask.onMessage, so completion is tracked by running and succeeded.
        if (request.parseMessage(response)) {
            // 收到一批資料後重新計算逾時
            synchronized (this) {
                elapsedMillis = 100;
            }
            // Three passes order each batch: quantity 2 first, then any value other than 1 or 2,
            // then quantity 1. For example, a batch with quantities 1, 3, 2 is added as 2, 3, 1.
            for (Reward r : request.questions)
                if (r.quantity == 2)
                    UserDataManager.getInstance().getServerList().add(r);
            for (Reward r : request.questions)
                if (r.quantity != 1 && r.quantity != 2)
                    UserDataManager.getInstance().getServerList().add(r);
            for (Reward r : request.questions)
                if (r.quantity == 1)
                    UserDataManager.getInstance().getServerList().add(r);
            // Completion is counted: when the stored size equals total, the wait ends with
            // success. A total that is never reached leaves the ending to the timeout.
            if (request.total == UserDataManager.getInstance().getServerList().size()) {
                succeeded = true;
                running = false;
            }
        } else {
            // A batch that fails to parse ends the wait at once as a failure.
            succeeded = false;
            running = false;
        }
    }
}
