/*
 * Reads the required integer "R1" from the "Data" object into resultCode; null input returns
 * false, and a missing or non-numeric value throws JSONException.
 */
package com.drabevex.eos.net.response;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultCodeResponse extends MessageBase {
    private final String keyR1 = "R1";
    public int resultCode;

    @Override
    public int getHeadCode() {
        return 731;
    }

    @Override
    protected boolean parseData(String data) throws JSONException {
        if (data == null) {
            return false;
        }
        JSONObject json = (new JSONObject(data)).getJSONObject("Data");
        this.resultCode = json.getInt(this.keyR1);
        return true;
    }
}
