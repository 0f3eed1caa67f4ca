/*
 * Parses a head-code 425 reply into a list of Item objects read from the Data object's I1 array,
 * appending each one in order.
 */
package com.drabevex.eos.net.response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.drabevex.eos.common.Item;

public class MessageListResponse extends MessageBase
{
    @Override
    public int getHeadCode()
    {
        return 425;
    }

    private final String idKey;

    public ArrayList messages = new ArrayList();

    public MessageListResponse()
    {
        this.idKey = "I1";
    }

    @Override
    protected boolean parseData(String wholeJson)
            throws JSONException
    {
        boolean result = false;

        if (wholeJson != null)
        {
            result = true;

            JSONObject json = new JSONObject(wholeJson);
            JSONObject data = json.optJSONObject("Data");

            // A body without Data still counts as success and leaves messages empty.
            if (data == null) {
                return result;
            }
            JSONArray array = data.optJSONArray(this.idKey);

            for (int i = 0; (array != null) && (i < array.length()); i++) {
                // optJSONObject returns null for an element that is not an object, and that null
                // is passed to readFromJson unchanged.
                JSONObject object = array.optJSONObject(i);

                Item item = new Item();
                item.readFromJson(object);

                this.messages.add(item);
            }
        }

        return result;
    }
}
