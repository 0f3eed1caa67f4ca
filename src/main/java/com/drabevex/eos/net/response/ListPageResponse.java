/*
 * Parses a head-code 907 reply into a page number from R1 and a list of Item objects built from
 * the I1 array. Data is required, but R1 and I1 are both optional: a missing R1 gives 0 and a
 * missing I1 leaves entries empty.
 */
package com.drabevex.eos.net.response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.drabevex.eos.common.Item;

public class ListPageResponse extends MessageBase
{
    @Override
    public int getHeadCode()
    {
        return 907;
    }

    private final String pageKey;

    public int page;

    private final String entriesKey;

    public ArrayList entries = new ArrayList();

    public ListPageResponse()
    {
        this.pageKey = "R1";

        this.entriesKey = "I1";
    }

    @Override
    protected boolean parseData(String wholeJson) throws JSONException
    {
        boolean result = false;

        if (wholeJson != null) {
            result = true;

            JSONObject json = new JSONObject(wholeJson);
            JSONObject data = json.getJSONObject("Data");

            this.page = data.optInt(this.pageKey);

            JSONArray array = data.optJSONArray(this.entriesKey);

            for (int i = 0; (array != null) && (i < array.length()) && (result); i++) {
                JSONObject object = array.getJSONObject(i);

                Item entry = new Item();
                // Each element is filled by readExtraJson, not by readFromJson as in
                // MessageListResponse.
                entry.readExtraJson(object);
                this.entries.add(entry);
            }
        }

        return result;
    }
}
