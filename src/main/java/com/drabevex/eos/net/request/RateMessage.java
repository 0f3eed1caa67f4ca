/*
 * Sends one double rate under M1 with head code 415.
 */
package com.drabevex.eos.net.request;

import org.json.JSONException;
import org.json.JSONObject;

public class RateMessage extends BaseRequest {
    private final String multiplierKey = "M1";

    private double rate;

    public RateMessage(double rate) {
        this.rate = rate;
    }

    @Override
    protected int getHeadCode() {
        return 415;
    }

    @Override
    protected JSONObject buildData(JSONObject data) throws JSONException {
        // M1 is the same key MultiplierMessage uses; a NaN or infinite rate throws JSONException.
        data.put(multiplierKey, rate);
        return data;
    }
}
