/*
 * Parses a head-code 213 reply into one integer taken from Data's R1. A null body returns false. A
 * missing Data object or R1 throws JSONException and leaves rank unchanged.
 */
package com.drabevex.eos.net.response;

import org.json.JSONException;
import org.json.JSONObject;

public class RankResponse extends MessageBase
{
    private final String rankKey;

    public int rank;

    @Override
    public int getHeadCode() {
        return 213;
    }

    public RankResponse()
    {
        this.rankKey = "R1";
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

        this.rank = data.getInt(this.rankKey);

        return true;
    }
}
