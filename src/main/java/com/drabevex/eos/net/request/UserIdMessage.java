/*
 * Wraps one long id under I1 with head code 736; the account, channel, group, item and order id
 * requests share this same shape.
 */
package com.drabevex.eos.net.request;

import org.json.JSONException;
import org.json.JSONObject;

public class UserIdMessage extends BaseRequest {
    private final String idKey = "I1";
    private long id;

    public UserIdMessage(long id) {
        this.id = id;
    }

    @Override
    protected int getHeadCode() {
        return 736;
    }

    @Override
    protected JSONObject buildData(JSONObject data) throws JSONException {
        data.put(idKey, id);
        return data;
    }
}
