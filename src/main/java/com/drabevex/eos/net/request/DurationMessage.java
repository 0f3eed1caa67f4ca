/*
 * Sends one double duration under T1 with head code 513.
 */
package com.drabevex.eos.net.request;

import org.json.JSONException;
import org.json.JSONObject;

public class DurationMessage extends BaseRequest {
    private final String timeKey = "T1";

    private double duration;

    public DurationMessage(double duration) {
        this.duration = duration;
    }

    @Override
    protected int getHeadCode() {
        return 513;
    }

    @Override
    protected JSONObject buildData(JSONObject data) throws JSONException {
        // org.json rejects NaN and infinite doubles with JSONException, so such a duration fails
        // the build.
        data.put(timeKey, duration);
        return data;
    }
}
