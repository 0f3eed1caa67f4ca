/*
 * Parses head code 408 replies, reading R1 as an int result and I1 as a double value from Data;
 * either key missing throws, and parseMessage returns false.
 */
package com.drabevex.eos.net.response;

import org.json.JSONException;
import org.json.JSONObject;

public class DoubleValueMessage extends MessageBase {
	
	private final String r1Key = "R1";
	private final String i1Key = "I1";

	public int result;
	public double value;

	@Override
	public int getHeadCode() {
		return code408;
	}

	@Override
	protected boolean parseData(String data) throws JSONException {
		boolean ok = false;
		if (data != null) {
			JSONObject dataObj = new JSONObject(data).getJSONObject(dataKey);
			result = dataObj.getInt(r1Key);
			// getDouble also accepts an integer or numeric string, so an I1 of 5 gives 5.0.
			value = dataObj.getDouble(i1Key);
			ok = true;
		}
		return ok;
	}
	
}
