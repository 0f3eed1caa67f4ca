/*
 * Parses head code 305 replies, reading the required int R1 from Data into resultCode; a missing
 * or non-numeric R1 throws JSONException, which parseMessage reports as false.
 */
package com.drabevex.eos.net.response;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusMessage extends MessageBase {

    private final String r1Key = "R1";

    public int resultCode;

    @Override
    public int getHeadCode() {
        return code305;
    }

    @Override
    protected boolean parseData(String data) throws JSONException {
        boolean ok = false;
        if (data != null) {
            JSONObject dataObj = new JSONObject(data).getJSONObject(dataKey);
            resultCode = dataObj.getInt(r1Key);
            ok = true;
        }
        return ok;
    }

}
