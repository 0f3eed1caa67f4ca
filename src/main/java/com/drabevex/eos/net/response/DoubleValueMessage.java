package com.drabevex.eos.net.response;

import org.json.JSONException;
import org.json.JSONObject;

public class DoubleValueMessage extends MessageBase {
	
	private final String r1Key = "R1";
	private final String i1Key = "I1";

	public int r1;
	public double i1;

	@Override
	public int getHeadCode() {
		return code408;
	}

	@Override
	protected boolean parseData(String data) throws JSONException {
		boolean ok = false;
		if (data != null) {
			JSONObject dataObj = new JSONObject(data).getJSONObject(dataKey);
			r1 = dataObj.getInt(r1Key);
			i1 = dataObj.getDouble(i1Key);
			ok = true;
		}
		return ok;
	}
	
}
