package com.drabevex.eos.net.response;

import org.json.JSONException;
import org.json.JSONObject;

public class OptionalValueMessage extends MessageBase {

	private final String r1Key = "R1";

	public int result;
	
	@Override
	public int getHeadCode() {
		return code423;
	}

	@Override
	protected boolean parseData(String data) throws JSONException {
		boolean ok = false;
		if (data != null) {
			JSONObject dataObj = new JSONObject(data).getJSONObject(dataKey);
			// R1 may be missing, which leaves result at 0 rather than raising an error.
			result = dataObj.optInt(r1Key);
			ok = true;
		}
		return ok;
	}

}
