/*
 * Parses a head-code 406 reply into one integer taken from Data's R1. A null body returns false,
 * and a missing Data object or R1 throws JSONException. getInt also accepts a string that holds a
 * number.
 */
package com.drabevex.eos.net.response;

import org.json.JSONException;
import org.json.JSONObject;

public class LevelResponse extends MessageBase
{
    private final String levelKey;

    public int level;

    @Override
    public int getHeadCode() {
        return 406;
    }

    public LevelResponse()
    {
        this.levelKey = "R1";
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

        this.level = data.getInt(this.levelKey);

        return true;
    }
}
