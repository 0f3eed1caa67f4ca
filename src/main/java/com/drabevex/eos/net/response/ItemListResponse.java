/*
 * Parses a head-code 121 reply into ItemEntry objects, each linked back to this response. The list
 * and each element's id share the key A1, while the name is read from F1.
 */
package com.drabevex.eos.net.response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemListResponse extends MessageBase
{
    @Override
    public int getHeadCode()
    {
        return 121;
    }

    private final String itemIdKey;

    private final String listKey;

    private final String itemNameKey;

    public ArrayList items = new ArrayList();

    public ItemListResponse()
    {
        this.listKey = "A1";

        this.itemIdKey = "A1";
        this.itemNameKey = "F1";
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
            // A missing Data object or A1 array still returns true and leaves items empty.
            if (data != null)
            {
                JSONArray jsonArray = data.optJSONArray(this.listKey);
                if (jsonArray != null)
                {
                    for (int i = 0; (i < jsonArray.length()) && (result); i++)
                    {
                        JSONObject object = jsonArray.getJSONObject(i);

                        ItemEntry entry = new ItemEntry(this);
                        // The id is required and throws JSONException when absent, while optString
                        // gives an empty name for a missing F1. Entries added before a failing
                        // element remain in items.
                        entry.itemId = object.getInt(this.itemIdKey);
                        entry.itemName = object.optString(this.itemNameKey);

                        this.items.add(entry);
                    }
                }
            }
        }
        return result;
    }
}
