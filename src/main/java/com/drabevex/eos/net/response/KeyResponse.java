/*
 * Copies three required strings, "M1", "M2" and "T1", from the "Data" object into firstKey,
 * secondKey and token. A missing key throws JSONException, and any field set before it keeps its
 * new value.
 */
package com.drabevex.eos.net.response;

import org.json.JSONException;
import org.json.JSONObject;

public class KeyResponse extends MessageBase {
    private final String keyM1 = "M1";
    private final String keyM2 = "M2";
    private final String keyT1 = "T1";
    public String firstKey;
    public String secondKey;
    public String token;

    @Override
    public int getHeadCode() {
        return 608;
    }

    @Override
    protected boolean parseData(String data) throws JSONException {
        if (data == null) {
            return false;
        }
        JSONObject json = (new JSONObject(data)).getJSONObject("Data");
        this.firstKey = json.getString(this.keyM1);
        this.secondKey = json.getString(this.keyM2);
        this.token = json.getString(this.keyT1);
        return true;
    }
}
