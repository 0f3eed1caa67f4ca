/*
 * Wraps one long id under I1 with head code 738; buildData adds it to the payload it is passed and
 * returns that object.
 */
package com.drabevex.eos.net.request;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemIdMessage extends BaseRequest {
    private final String idKey = "I1";
    private long id;

    public ItemIdMessage(long id) {
        this.id = id;
    }

    @Override
    protected int getHeadCode() {
        return 738;
    }

    @Override
    protected JSONObject buildData(JSONObject data) throws JSONException {
        data.put(idKey, id);
        return data;
    }
}
