/*
 * Sends one double time under T1 with head code 505.
 */
package com.drabevex.eos.net.request;

import org.json.JSONException;
import org.json.JSONObject;

public class TimeMessage extends BaseRequest {
    private final String timeKey = "T1";

    private double time;

    public TimeMessage(double time) {
        this.time = time;
    }

    @Override
    protected int getHeadCode() {
        return 505;
    }

    @Override
    protected JSONObject buildData(JSONObject data) throws JSONException {
        // org.json throws JSONException for a NaN or infinite time.
        data.put(timeKey, time);
        return data;
    }
}
