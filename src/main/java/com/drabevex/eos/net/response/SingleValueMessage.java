/*
 * Parses head code 728 replies, reading the required int S1 from Data into s1; a missing S1
 * throws, and parseMessage then returns false.
 */
package com.drabevex.eos.net.response;

import org.json.JSONException;
import org.json.JSONObject;

public class SingleValueMessage extends MessageBase {

	private final String s1Key = "S1";

	public int s1;
	
	@Override
	public int getHeadCode() {
		return code728;
	}

	@Override
	protected boolean parseData(String data) throws JSONException {
		boolean ok = false;
		if (data != null) {
			JSONObject dataObj = new JSONObject(data).getJSONObject(dataKey);
			s1 = dataObj.getInt(s1Key);
			ok = true;
		}
		return ok;
	}

}
