package com.drabevex.eos.net.request;

import org.json.JSONObject;

public class SyncMessage extends BaseRequest {
    @Override
    protected int getHeadCode() {
        return 503;
    }

    @Override
    protected JSONObject buildData(JSONObject data) {
        return data;
    }
}
