/*
 * Parses head code 222 replies into a group id from G1 and a list of Tag pairs from array M1, with
 * N1 as each key and S1 as each int value.
 */
package com.drabevex.eos.net.response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.drabevex.eos.common.model.Tag;

public class ItemListMessage extends MessageBase {

	private final String g1Key = "G1";
	private final String m1Key = "M1";
	private final String n1Key = "N1";
	private final String s1Key = "S1";
	
	public int groupId;
	/**
	 * Created once per message object, so repeated parses into one instance append Tags.
	 */
	public ArrayList items = new ArrayList();
	
	@Override
	public int getHeadCode() {
		return code222;
	}

	@Override
	protected boolean parseData(String data) throws JSONException {
		boolean ok = false;
		if (data != null) {
			JSONObject dataObj = new JSONObject(data).getJSONObject(dataKey);
			groupId = dataObj.getInt(g1Key);
					
			// A missing M1 gives null here and leaves items empty while the parse still succeeds.
			JSONArray m1Obj = dataObj.optJSONArray(m1Key);
			for (int i = 0; m1Obj != null && i < m1Obj.length(); i++) {
				JSONObject itemObj = m1Obj.optJSONObject(i);
				Tag t = new Tag();
				t.key = itemObj.getString(n1Key);
				t.value = itemObj.getInt(s1Key);
				items.add(t);
			}
			ok = true;
		}
		return ok;
	}

}
