/*
 * Parses a head-code 404 reply into a long timestamp from Data's M1. A null body returns false,
 * and a missing Data object or M1 throws JSONException. getLong keeps values beyond int range.
 */
package com.drabevex.eos.net.response;

import org.json.JSONException;
import org.json.JSONObject;

public class TimestampResponse extends MessageBase
{
    private final String timestampKey;

    public long timestamp;

    @Override
    public int getHeadCode()
    {
        return 404;
    }

    public TimestampResponse()
    {
        this.timestampKey = "M1";
    }

    @Override
    protected boolean parseData(String wholeJson) throws JSONException
    {
        if (wholeJson == null) {
            return false;
        }
        JSONObject json = new JSONObject(wholeJson);
        JSONObject data = json.getJSONObject("Data");

        this.timestamp = data.getLong(this.timestampKey);

        return true;
    }
}
