/*
 * Reads "S1" from the "Data" object into active with optBoolean, so an absent or unreadable value
 * gives false instead of an error; null input returns false.
 */
package com.drabevex.eos.net.response;

import org.json.JSONException;
import org.json.JSONObject;

public class SwitchResponse extends MessageBase {
    private final String keyS1 = "S1";
    public boolean active;

    @Override
    public int getHeadCode() {
        return 917;
    }

    @Override
    protected boolean parseData(String data) throws JSONException {
        if (data == null) {
            return false;
        }
        JSONObject json = (new JSONObject(data)).getJSONObject("Data");
        this.active = json.optBoolean(this.keyS1);
        return true;
    }
}
