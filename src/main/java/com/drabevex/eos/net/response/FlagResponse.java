/*
 * Parses a head-code 410 reply into one boolean taken from Data's R1. A null body returns false. A
 * missing Data or R1, or an R1 that cannot be read as a boolean, throws JSONException.
 */
package com.drabevex.eos.net.response;

import org.json.JSONException;
import org.json.JSONObject;

public class FlagResponse extends MessageBase
{
    private final String flagKey;

    public boolean flag;

    @Override
    public int getHeadCode() {
        return 410;
    }

    public FlagResponse()
    {
        this.flagKey = "R1";
    }

    @Override
    protected boolean parseData(String wholeJson)
            throws JSONException
    {
        if (wholeJson == null) {
            return false;
        }
        JSONObject json = new JSONObject(wholeJson);
        JSONObject data = json.getJSONObject("Data");

        this.flag = data.getBoolean(this.flagKey);

        return true;
    }
}
