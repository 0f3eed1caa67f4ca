/*
 * Sends a double value under I1 and three ints under E1, E2 and E3 with head code 411.
 */
package com.drabevex.eos.net.request;

import org.json.JSONException;
import org.json.JSONObject;

public class StatsMessage extends BaseRequest {
    private final String valueKey = "I1";
    private final String firstKey = "E1";
    private final String secondKey = "E2";
    private final String thirdKey = "E3";

    private double value;
    private int first;
    private int second;
    private int third;

    public StatsMessage(double value, int first, int second, int third) {
        this.value = value;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    protected int getHeadCode() {
        return 411;
    }

    @Override
    protected JSONObject buildData(JSONObject data) throws JSONException {
        // The value is written first, so a NaN or infinite value makes org.json throw
        // JSONException before any E key is added.
        data.put(valueKey, value);
        data.put(firstKey, first);
        data.put(secondKey, second);
        data.put(thirdKey, third);
        return data;
    }
}
