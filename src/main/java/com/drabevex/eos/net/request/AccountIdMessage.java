/*
 * Wraps one long id as a request with head code 730; buildData adds it under key I1 to the payload
 * it is given and returns that same object.
 */
package com.drabevex.eos.net.request;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountIdMessage extends BaseRequest {
    private final String idKey = "I1";

    private long id;

    public AccountIdMessage(long id) {
        this.id = id;
    }

    @Override
    protected int getHeadCode() {
        return 730;
    }

    @Override
    protected JSONObject buildData(JSONObject data) throws JSONException {
        data.put(idKey, id);
        return data;
    }
}
