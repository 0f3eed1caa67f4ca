/*
 * Sends one level int under P1 with head code 724.
 */
package com.drabevex.eos.net.request;

import org.json.JSONException;
import org.json.JSONObject;

public class LevelMessage extends BaseRequest {
    private final String levelKey = "P1";

    /**
     * Public and mutable, so a caller can change level after construction and before buildData
     * runs; the constructor always overwrites the initial 1.
     */
    public int level = 1;

    public LevelMessage(int level) {
        this.level = level;
    }

    @Override
    protected int getHeadCode() {
        return 724;
    }

    @Override
    protected JSONObject buildData(JSONObject data) throws JSONException {
        data.put(levelKey, level);
        return data;
    }
}
