/*
 * Parses head code 803 replies, reading R1 from Data into r1.
 */
package com.drabevex.eos.net.response;

import org.json.JSONException;
import org.json.JSONObject;

public class OptionalStatusMessage extends MessageBase {

	private final String r1Key = "R1";

	public int r1;
	
	@Override
	public int getHeadCode() {
		return 803;
	}
	
	@Override
	protected boolean parseData(String data) throws JSONException {
		boolean ok = false;
		if (data != null) {
			JSONObject dataObj = new JSONObject(data).getJSONObject(dataKey);
			// optInt makes R1 optional; without it r1 is 0, and only a missing Data fails.
			r1 = dataObj.optInt(r1Key);
			ok = true;
		}
		return ok;
	}

}
