/*
 * Parses message 401, whose "Data" array holds one object per Bag, into a fresh list. Five of the
 * integer fields are required and throw JSONException if absent. Only I2 is optional and defaults
 * to 0.
 */
package com.drabevex.eos.net.response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.drabevex.eos.common.model.Bag;

public class ItemListResponse3 extends MessageBase
{
    private final String keyI1 = "I1";
    private final String keyB1 = "B1";
    private final String keyC1 = "C1";
    private final String keyM1 = "M1";
    private final String keyS1 = "S1";
    private final String keyI2 = "I2";

	/**
	 * Raw list of Bag objects, replaced on every parse that has a body; it is null until the first
	 * such parse.
	 */
	public ArrayList items;
	
	public ItemListResponse3()
	{
	}
	
    @Override
    public int getHeadCode()
    {
        return 401;
    }

    @Override
    protected boolean parseData(String body) throws JSONException
    {
        boolean result = false;
     
        if (body != null)
        {
            // Allocated before parsing, so a parse that throws partway leaves a new, partly filled
            // list in place of the previous one.
            items = new ArrayList();
            JSONObject json = new JSONObject(body);
            JSONArray data = json.getJSONArray("Data");
            if (data != null)
            {
                for(int i = 0; i < data.length(); i++)
                {
                    JSONObject obj = data.optJSONObject(i);
                    Bag msg = new Bag();
                    // getInt throws if the key is missing or not numeric, which aborts the whole
                    // parse.
                    msg.level = obj.getInt(keyI1);
                    msg.exp = obj.getInt(keyB1);
                    msg.maxExp = obj.getInt(keyC1);
                    msg.rank = obj.getInt(keyM1);
                    msg.slot = obj.getInt(keyS1);
                    // optInt yields 0 when I2 is absent, unlike the fields above.
                    msg.capacity = obj.optInt(keyI2);
                    items.add(msg);
                }
            }
            result = true;
        }
    
        return result;
    }

}
