/*
 * Parses head code 105 replies, where Data is an array rather than an object. Each array entry
 * becomes a RecordItem, and all six keys in it are required.
 */
package com.drabevex.eos.net.response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecordListMessage extends MessageBase {

    private final String n1Key = "N1";
    private final String s1Key = "S1";
    private final String s4Key = "S4";
    private final String c1Key = "C1";
    private final String s5Key = "S5";
    private final String m1Key = "M1";

    /**
     * Created once per message object, so repeated parses into one instance append RecordItems.
     */
    public ArrayList records = new ArrayList();

	@Override
	public int getHeadCode() {
		return code105;
	}

	@Override
	protected boolean parseData(String data) throws JSONException {
		if (data != null) {			
			JSONArray dataObj = new JSONObject(data).optJSONArray(dataKey);			
			// If entry i lacks a key, the exception leaves entries 0 to i-1 already in records.
			for (int i = 0; i < dataObj.length(); i++) {
				JSONObject itemObj = dataObj.getJSONObject(i);
				RecordItem r = new RecordItem(this);
				r.name = itemObj.getString(n1Key);
				r.serverId = itemObj.getInt(s1Key);
				r.state = itemObj.getInt(s4Key);
				r.c1 = itemObj.getInt(c1Key);
				r.status = itemObj.getInt(s5Key);
				r.detail = itemObj.getString(m1Key);
				records.add(r);
			}
			
			// Reached for an empty array too, so true does not mean records gained entries.
			return true;
		} else {
			return false;
		}
	}

}
