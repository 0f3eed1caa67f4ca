/*
 * Sends one double multiplier under M1 with head code 417; RateMessage uses the same key with code
 * 415.
 */
package com.drabevex.eos.net.request;

import org.json.JSONException;
import org.json.JSONObject;

public class MultiplierMessage extends BaseRequest {
    private final String multiplierKey = "M1";

    private double multiplier;

    public MultiplierMessage(double multiplier) {
        this.multiplier = multiplier;
    }

    @Override
    protected int getHeadCode() {
        return 417;
    }

    @Override
    protected JSONObject buildData(JSONObject data) throws JSONException {
        // A NaN or infinite multiplier makes org.json throw JSONException here.
        data.put(multiplierKey, multiplier);
        return data;
    }
}
