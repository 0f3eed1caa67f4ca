/*
 * Parses head code 311 replies, reading U1 into the field data and D1 into unreadMailCount; both
 * are required ints.
 */
package com.drabevex.eos.net.response;

import org.json.JSONException;
import org.json.JSONObject;

public class UserDeviceMessage extends MessageBase {

    private final String u1Key = "U1";
    private final String d1Key = "D1";

    public int data;
    public int unreadMailCount;

    @Override
    public int getHeadCode() {
        return code311;
    }

    @Override
    protected boolean parseData(String data) throws JSONException {
        boolean ok = false;
        if (data != null) {
            JSONObject dataObj = new JSONObject(data).getJSONObject(dataKey);
            // this.data is needed because the parameter named data hides the int field of the same
            // name.
            this.data = dataObj.getInt(u1Key);
            unreadMailCount = dataObj.getInt(d1Key);
            ok = true;
        }
        return ok;
    }

}
