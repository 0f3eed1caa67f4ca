/*
 * Reads the integer "R1" from the "Data" object into count; null input returns false, and a
 * missing or non-integer value throws JSONException.
 */
package com.drabevex.eos.net.response;

import org.json.JSONException;
import org.json.JSONObject;

public class CountResponse extends MessageBase {
    private final String keyR1 = "R1";
    public int count;

    @Override
    public int getHeadCode() {
        return 215;
    }

    @Override
    protected boolean parseData(String data) throws JSONException {
        if (data == null) {
            return false;
        }
        JSONObject json = (new JSONObject(data)).getJSONObject("Data");
        this.count = json.getInt(this.keyR1);
        return true;
    }
}
