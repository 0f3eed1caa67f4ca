/*
 * Sends one double time under T1 with head code 509, the same shape as TimeMessage and
 * DurationMessage with a different code.
 */
package com.drabevex.eos.net.request;

import org.json.JSONException;
import org.json.JSONObject;

public class TimestampMessage extends BaseRequest {
    private String timeKey = "T1";

    private double time;

    public TimestampMessage(double time) {
        this.time = time;
    }

    @Override
    protected int getHeadCode() {
        return 509;
    }

    @Override
    protected JSONObject buildData(JSONObject data) throws JSONException {
        // A NaN or infinite time makes org.json throw JSONException here.
        data.put(timeKey, time);
        return data;
    }
}
