/*
 * Parses head code 307 replies, reading the required ints R1 into result and P1 into p1 from Data.
 */
package com.drabevex.eos.net.response;

import org.json.JSONException;
import org.json.JSONObject;

public class PairReplyMessage extends MessageBase {

	private final String r1Key = "R1";
	private final String p1Key = "P1";
	
	public int result;
	public int p1;
	
	@Override
	public int getHeadCode() {
		return code307;
	}
	
	@Override
	protected boolean parseData(String data) throws JSONException {
		boolean ok = false;
		if (data != null) {
			JSONObject dataObj = new JSONObject(data).getJSONObject(dataKey);
			// R1 is read first, so if only P1 is missing, result is already set when the exception
			// leaves.
			result = dataObj.getInt(r1Key);
			p1 = dataObj.getInt(p1Key);
			ok = true;
		}
		return ok;
	}

}
