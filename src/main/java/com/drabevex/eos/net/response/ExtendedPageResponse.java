/*
 * Variant of PageResponse for head code 733 that shares parsePage but fetches Data with
 * getJSONObject. As a result, a body without Data throws JSONException instead of returning false.
 */
package com.drabevex.eos.net.response;

import org.json.JSONException;
import org.json.JSONObject;

public class ExtendedPageResponse extends PageResponse
{
    @Override
    public int getHeadCode()
    {
        return 733;
    }

    @Override
    protected boolean parseData(String wholeJson)
            throws JSONException
    {
        boolean result;
        if (wholeJson != null)
        {
            JSONObject json = new JSONObject(wholeJson);
            JSONObject data = json.getJSONObject("Data");

            result = parsePage(data);
        }
        else
        {
            result = false;
        }
        return result;
    }
}
