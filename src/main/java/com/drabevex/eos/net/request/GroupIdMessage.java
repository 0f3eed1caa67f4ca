/*
 * Wraps one long id under I1 with head code 742, the same payload shape as the account, channel
 * and item id requests.
 */
package com.drabevex.eos.net.request;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupIdMessage extends BaseRequest {
    private final String idKey = "I1";

    private long id;

    public GroupIdMessage(long id) {
        this.id = id;
    }

    @Override
    protected int getHeadCode() {
        return 742;
    }

    @Override
    protected JSONObject buildData(JSONObject data) throws JSONException {
        data.put(idKey, id);
        return data;
    }
}
