package com.drabevex.eos.net.request;

import org.json.JSONObject;

public class HeartbeatMessage extends BaseRequest {
    @Override
    protected int getHeadCode() {
        return 122;
    }

    /**
     * Adds no fields and returns the given object unchanged.
     */
    @Override
    protected JSONObject buildData(JSONObject data) {
        return data;
    }
}
