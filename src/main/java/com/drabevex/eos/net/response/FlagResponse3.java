/*
 * Parses message 607, whose body holds a single boolean under R1 in "Data", into the public
 * enabled field. Strict get accessors are used, so a missing key throws JSONException instead of
 * defaulting.
 */
package com.drabevex.eos.net.response;

import org.json.JSONException;
import org.json.JSONObject;

public class FlagResponse3 extends MessageBase
{
    private final String keyR1 = "R1";
    
	public boolean enabled;
 
    @Override
    public int getHeadCode()
    {
        return 607;
    }

    @Override
    protected boolean parseData(String body) throws JSONException
    {
        boolean result = false;

        if (body != null)
        {
            JSONObject json = new JSONObject(body);
            JSONObject data = json.getJSONObject("Data");
            // getBoolean accepts a JSON boolean or the strings "true" and "false" in any letter
            // case.
            enabled = data.getBoolean(keyR1);
            result = true;
        }
        return result;
    }

}
