/*
 * Reads the boolean "R1" from the "Data" object into enabled; null input returns false, and a
 * missing or unreadable value throws JSONException instead of defaulting.
 */
package com.drabevex.eos.net.response;

import org.json.JSONException;
import org.json.JSONObject;

public class FlagResponse2 extends MessageBase {
    private final String keyR1 = "R1";
    public boolean enabled;

    @Override
    public int getHeadCode() {
        return 416;
    }

    @Override
    protected boolean parseData(String data) throws JSONException {
        if (data == null) {
            return false;
        }
        JSONObject root = (new JSONObject(data)).getJSONObject("Data");
        this.enabled = root.getBoolean(this.keyR1);
        return true;
    }
}
