/*
 * Parses head code 112 replies: R1 is required and goes into resultCode, while F1 is optional and
 * goes into failCount.
 */
package com.drabevex.eos.net.response;

import org.json.JSONException;
import org.json.JSONObject;

public class OptionalFeedbackMessage extends MessageBase {

    private final String r1Key = "R1";
    private final String f1Key = "F1";

    public int resultCode;
    public int failCount;

    @Override
    public int getHeadCode() {
        return code112;
    }

    @Override
    protected boolean parseData(String data) throws JSONException {
        boolean ok = false;
        if (data != null) {
            JSONObject dataObj = new JSONObject(data).getJSONObject(dataKey);
            resultCode = dataObj.getInt(r1Key);
            // A missing or non-numeric F1 gives failCount 0 instead of failing the parse.
            failCount = dataObj.optInt(f1Key, 0);
            ok = true;
        }
        return ok;
    }

}
