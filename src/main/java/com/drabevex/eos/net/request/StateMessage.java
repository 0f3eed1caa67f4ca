/*
 * Sends one int state with head code 109 under S1, the key held in the field named slotKey.
 */
package com.drabevex.eos.net.request;

import org.json.JSONException;
import org.json.JSONObject;

public class StateMessage extends BaseRequest {
    private final String slotKey = "S1";

    private int state;

    public StateMessage(int state) {
        this.state = state;
    }

    @Override
    protected int getHeadCode() {
        return 109;
    }

    @Override
    protected JSONObject buildData(JSONObject data) throws JSONException {
        data.put(slotKey, state);
        return data;
    }
}
