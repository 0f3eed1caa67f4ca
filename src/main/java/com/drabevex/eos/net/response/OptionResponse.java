/*
 * Reads three optional values from the "Data" object: "R1" into resultCode, "I1" into isValid and
 * "S1" into label. Absent keys give 0, false and an empty string; only a missing "Data" object or
 * unparseable text throws.
 */
package com.drabevex.eos.net.response;

import org.json.JSONException;
import org.json.JSONObject;

public class OptionResponse extends MessageBase {
    private final String keyR1 = "R1";
    private final String keyI1 = "I1";
    private final String keyS1 = "S1";
    public int resultCode;
    public boolean isValid;
    public String label;

    @Override
    public int getHeadCode() {
        return 119;
    }

    @Override
    protected boolean parseData(String data) throws JSONException {
        if (data == null) {
            return false;
        }
        JSONObject json = (new JSONObject(data)).getJSONObject("Data");
        this.resultCode = json.optInt(this.keyR1);
        this.isValid = json.optBoolean(this.keyI1);
        this.label = json.optString(this.keyS1);
        return true;
    }
}
