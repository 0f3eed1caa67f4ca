package com.drabevex.eos.net.response;

import org.json.JSONException;
import org.json.JSONObject;

public class LongValueMessage extends BaseReplyMessage {

	private final String i1Key = "I1";

	public long i1;
	
	@Override
	public int getHeadCode() {
		return 739;
	}
	
	@Override
	protected boolean parseData(String data) throws JSONException {
		// Fills resultCode and replyType through BaseReplyMessage. Its result is ignored, and it throws when Data
		// is missing.
		super.parseData(data);
		boolean isParsed = false;
		if (data != null) {
			JSONObject dataObj = new JSONObject(data).optJSONObject(dataKey);
			i1 = dataObj.optLong(i1Key);
			isParsed = true;
		}
		return isParsed;
	}

}
