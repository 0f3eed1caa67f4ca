/*
 * Wraps one long id under I1 with head code 740; the payload matches the other id requests here,
 * and only the head code differs.
 */
package com.drabevex.eos.net.request;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelIdMessage extends BaseRequest {
    private final String idKey = "I1";

    private long id;

    public ChannelIdMessage(long id) {
        this.id = id;
    }

    @Override
    protected int getHeadCode() {
        return 740;
    }

    @Override
    protected JSONObject buildData(JSONObject data) throws JSONException {
        data.put(idKey, id);
        return data;
    }
}
