/*
 * Parses a head-code 909 reply into an enabled flag and three integers read from the Data object's
 * R1, P1, T1 and T2. A null body returns false, and a missing Data object throws JSONException.
 */
package com.drabevex.eos.net.response;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigResponse extends MessageBase
{
    private final String endTimeKey;

    public int endTime;

    private final String startTimeKey;

    public int startTime;

    @Override
    public int getHeadCode()
    {
        return 909;
    }

    private final String limitKey;

    public int limit;

    private final String enabledKey;

    public boolean enabled;

    public ConfigResponse()
    {
        this.enabledKey = "R1";

        this.limitKey = "P1";

        this.startTimeKey = "T1";

        this.endTimeKey = "T2";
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

        // Each field uses an opt call, so a missing or mistyped key leaves false or 0 instead of
        // failing the parse.
        this.enabled = data.optBoolean(this.enabledKey);

        this.limit = data.optInt(this.limitKey);

        this.startTime = data.optInt(this.startTimeKey);
        this.endTime = data.optInt(this.endTimeKey);

        return true;
    }
}
