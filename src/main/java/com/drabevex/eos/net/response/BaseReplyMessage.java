/*
 * Parses head code 729 replies, reading R1 into resultCode and A1 into replyType from Data; both
 * keys are optional, so only a missing Data object or bad JSON fails.
 */
package com.drabevex.eos.net.response;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseReplyMessage extends MessageBase {
	
	private final String r1Key = "R1";
	private final String a1Key = "A1";

	public int resultCode;	// -1 when absent
	public int replyType;
	
	@Override
	public int getHeadCode() {
		return 729;
	}

	@Override
	protected boolean parseData(String data) throws JSONException {
		boolean ok = false;
		if (data != null) {
			JSONObject dataObj = new JSONObject(data).getJSONObject(dataKey);
			resultCode = dataObj.optInt(r1Key, -1);
			// Without a default, optInt gives 0 when A1 is absent.
			replyType = dataObj.optInt(a1Key);
			ok = true;
		}
		return ok;
	}
}
