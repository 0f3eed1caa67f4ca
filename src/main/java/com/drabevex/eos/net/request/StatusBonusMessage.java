/*
 * Sends two ints under S1 and B1 with head code 407; buildData writes both to the given payload
 * and returns it.
 */
package com.drabevex.eos.net.request;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusBonusMessage extends BaseRequest {
    private final String sKey = "S1";
    private final String bKey = "B1";

    private int s;
    private int b;

    public StatusBonusMessage(int s, int b) {
        this.s = s;
        this.b = b;
    }

    @Override
    protected int getHeadCode() {
        return 407;
    }

    @Override
    protected JSONObject buildData(JSONObject data) throws JSONException {
        data.put(sKey, s);
        data.put(bKey, b);
        return data;
    }
}
