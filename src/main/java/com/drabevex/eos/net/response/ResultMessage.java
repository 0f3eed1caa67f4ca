/*
 * Parses head code 412 replies, reading the required int R1 from Data into r1.
 */
package com.drabevex.eos.net.response;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultMessage extends MessageBase {

	private final String r1Key = "R1";
	public final int zero = 0;
	public final int three = 3;
    public int r1;
    
	@Override
	public int getHeadCode() {
		return code412;
	}

	@Override
	protected boolean parseData(String data) throws JSONException {
		boolean ok = false;
		if (data != null) {
			JSONObject dataObj = new JSONObject(data).getJSONObject(dataKey);
			// getInt also accepts a numeric string, so "2" gives 2.
			r1 = dataObj.getInt(r1Key);
			ok = true;
		}
		return ok;
	}

}
