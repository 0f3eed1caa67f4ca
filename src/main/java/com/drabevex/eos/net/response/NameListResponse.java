/*
 * Parses a head-code 211 reply into a list of name strings. Here Data is an array rather than an
 * object. A missing or non-array Data still returns true and leaves names empty.
 */
package com.drabevex.eos.net.response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NameListResponse extends MessageBase
{
    @Override
    public int getHeadCode() {
        return 211;
    }

    private final String nameKey;

    public ArrayList names = new ArrayList();

    public NameListResponse()
    {
        this.nameKey = "N1";
    }

    @Override
    protected boolean parseData(String wholeJson) throws JSONException
    {
        boolean result = false;
        if (wholeJson != null)
        {
            result = true;

            JSONObject json = new JSONObject(wholeJson);
            JSONArray jsonArray = json.optJSONArray("Data");
            if (jsonArray != null) {
                for (int i = 0; (i < jsonArray.length()) && (result); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);

                    // getString throws when an element lacks N1, and names added before that
                    // element are kept.
                    this.names.add(object.getString(this.nameKey));
                }
            }
        }
        return result;
    }
}
