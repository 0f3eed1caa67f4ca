/*
 * Parses a head-code 903 reply into a list of Integer ids. The Data object holds an array under
 * R1, and each element is an object that carries its id under R1 again.
 */
package com.drabevex.eos.net.response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IdListResponse extends MessageBase
{
    @Override
    public int getHeadCode()
    {
        return 903;
    }

    private final String idsKey;

    public ArrayList ids = new ArrayList();

    public IdListResponse()
    {
        this.idsKey = "R1";
    }

    @Override
    protected boolean parseData(String wholeJson)
            throws JSONException
    {
        boolean result = false;

        if (wholeJson != null) {
            result = true;

            JSONObject json = new JSONObject(wholeJson);
            JSONObject data = json.optJSONObject("Data");

            JSONArray array = data.optJSONArray(this.idsKey);
            for (int i = 0; (array != null) && (i < array.length()) && (result); i++) {
                JSONObject object = array.getJSONObject(i);

                // optInt means an element without R1 adds 0 rather than failing, while a
                // non-object element still throws from getJSONObject.
                this.ids.add(Integer.valueOf(object.optInt(this.idsKey)));
            }
        }

        return result;
    }
}
