/*
 * Settles sale registrations. It waits for a ResponseFlag512 reply and, when the reply's enabled
 * flag is set, removes from the user's pending items every record whose saleState is 1 before
 * reporting success. A disabled flag shows a failure toast and reports onFailure.
 */
package com.drabevex.eos.net.task;

import android.content.Context;
import android.widget.Toast;

import com.drabevex.eos.R;
import com.drabevex.eos.common.ParsedRecord;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.net.response.MessageBase;
import com.drabevex.eos.net.response.ResponseFlag512;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 結算拍賣登錄的連線工作，成功時移除標記為 1 的項目
 */
public class SaleRegistTask extends CancelableTask {
    private Context context;
    private MessageBase request;

    public SaleRegistTask(Context context, MessageBase request) {
        // The request is kept here too so onResponse can cast it to ResponseFlag512; any other
        // MessageBase fails at that cast.
        super(context, request);
        this.request = request;
        this.context = context;
    }

    @Override
    protected boolean onResponse(JSONObject response) {
        ResponseFlag512 saleRegistResponse = (ResponseFlag512) request;
        if (saleRegistResponse.parseMessage(response)) {
            // When enabled, every pending item whose saleState is 1 is removed before listeners hear
            // of success.
            if (saleRegistResponse.enabled) {
                ArrayList<ParsedRecord> msgs = UserDataManager.getInstance().getUserInfo().getItems();
                for (int i = 0; i < msgs.size(); i++) {
                    ParsedRecord msg = msgs.get(i);
                    if (1 == msg.saleState) {
                        UserDataManager.getInstance().getUserInfo().removePending(msg);
                        // Stepping i back one rechecks slot i. When removePending takes msg out of
                        // this same list, the next record is then not skipped; e.g. states 1, 1, 0
                        // remove both 1s.
                        i = i - 1;
                    }
                }
                if (listener != null) {
                    listener.onSuccess(saleRegistResponse);
                }
            } else {
                Toast.makeText(context, R.string.saleregist_calculateallsaleregist_faile, Toast.LENGTH_LONG).show();
                if (listener != null) {
                    listener.onFailure(saleRegistResponse);
                }
            }
        } else {
            // A reply that fails to parse goes to onError without a toast.
            if (listener != null) {
                listener.onError();
            }
        }
        return true;
    }
}
