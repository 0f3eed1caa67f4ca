/*
 * Sends a cash-shop request and reads its BaseReplyMessage reply, treating result codes 0 and 1 as
 * success. Any other code shows a long toast picked from the cash-shop string resources and
 * reports onFailure. The code comes from the parsed reply's resultCode field.
 */
package com.drabevex.eos.net.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.drabevex.eos.R;
import com.drabevex.eos.net.response.BaseReplyMessage;

import org.json.JSONObject;

/**
 * 現金商城的連線工作
 */
public class CashShopTask extends NetworkTask {
    private Context context;
    private BaseReplyMessage request;

    public CashShopTask(Context context) {
        super(context);
        this.context = context;
        // A fresh BaseReplyMessage per task holds the parsed resultCode, and its head code is the
        // reply this task waits for.
        request = new BaseReplyMessage();
        setReplyHeadCode(request.getHeadCode());
    }

    /**
     * Maps a failing result code to a toast message. Several codes share one string: -10005,
     * -10002, -10001 and -504 all show cashshop_unknowgiftitem_message. Any code not listed falls
     * to cashshop_servererror_message.
     */
    private void showErrorMessage(int code) {
        switch (code) {
            case -12001:
                Toast.makeText(context, R.string.cashshop_itemcountover_message, Toast.LENGTH_LONG).show();
                break;
            case -11003:
                Toast.makeText(context, R.string.cashshop_itemcountend_message, Toast.LENGTH_LONG).show();
                break;
            case -11002:
                Toast.makeText(context, R.string.cashshop_dateend_message, Toast.LENGTH_LONG).show();
                break;
            case -11001:
                Toast.makeText(context, R.string.cashshop_nodisplayitem_message, Toast.LENGTH_LONG).show();
                break;
            case -10007:
                Toast.makeText(context, R.string.cashshop_metomehold_message, Toast.LENGTH_LONG).show();
                break;
            case -10006:
                Toast.makeText(context, R.string.cashshop_metomegift_message, Toast.LENGTH_LONG).show();
                break;
            case -10005:
                Toast.makeText(context, R.string.cashshop_unknowgiftitem_message, Toast.LENGTH_LONG).show();
                break;
            case -10004:
                Toast.makeText(context, R.string.cashshop_cashbuyblock, Toast.LENGTH_LONG).show();
                break;
            case -10003:
                Toast.makeText(context, R.string.cashshop_souljamuseshortage_message, Toast.LENGTH_LONG).show();
                break;
            case -10002:
                Toast.makeText(context, R.string.cashshop_unknowgiftitem_message, Toast.LENGTH_LONG).show();
                break;
            case -10001:
                Toast.makeText(context, R.string.cashshop_unknowgiftitem_message, Toast.LENGTH_LONG).show();
                break;
            case -1004:
                Toast.makeText(context, R.string.cashshop_cashsshortage_message, Toast.LENGTH_LONG).show();
                break;
            case -507:
                Toast.makeText(context, R.string.cashshop_unknowusers_message, Toast.LENGTH_LONG).show();
                break;
            case -506:
                Toast.makeText(context, R.string.cashshop_checkokitem_message, Toast.LENGTH_LONG).show();
                break;
            case -505:
                Toast.makeText(context, R.string.cashshop_nogivemegift_message, Toast.LENGTH_LONG).show();
                break;
            case -504:
                Toast.makeText(context, R.string.cashshop_unknowgiftitem_message, Toast.LENGTH_LONG).show();
                break;
            default:
                Toast.makeText(context, R.string.cashshop_servererror_message, Toast.LENGTH_LONG).show();
                break;
        }
    }

    @Override
    protected boolean onError(Exception error, String... params) {
        if (listener != null) {
            listener.onError();
        }
        // False lets NetworkTask show its receive-error toast as well.
        return false;
    }

    @Override
    protected ProgressDialog createProgressDialog() {
        return ProgressDialog.show(context, "", context.getString(R.string.login_connectcontent));
    }

    @Override
    protected boolean onResponse(JSONObject response) {
        // When parsing fails, neither switch branch runs and this method makes no listener call.
        if (request.parseMessage(response)) {
            switch (request.resultCode) {
                // Codes 0 and 1 both count as success; e.g. a reply with resultCode 1 goes
                // straight to onSuccess.
                case 1:
                case 0:
                    if (listener != null) {
                        listener.onSuccess(request);
                    }
                    break;
                default:
                    // The toast is shown only when a listener is set, because showErrorMessage
                    // sits inside the same null check. With resultCode -1004 the user sees
                    // cashshop_cashsshortage_message and the listener gets onFailure.
                    if (listener != null) {
                        showErrorMessage(request.resultCode);
                        listener.onFailure(request);
                    }
                    break;
            }
        }

        // Every path returns true, so the base class never adds its own toast for a received
        // reply.
        return true;
    }

}
