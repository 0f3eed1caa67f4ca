/*
 * Wraps one long id under I1 with head code 726; nothing else is added to the payload passed to
 * buildData.
 */
package com.drabevex.eos.net.request;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderIdMessage extends BaseRequest {
    private final String idKey = "I1";

    private long id;

    public OrderIdMessage(long id) {
        this.id = id;
    }

    @Override
    protected int getHeadCode() {
        return 726;
    }

    @Override
    protected JSONObject buildData(JSONObject data) throws JSONException {
        data.put(idKey, id);
        return data;
    }
}
