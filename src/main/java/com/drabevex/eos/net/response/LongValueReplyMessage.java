package com.drabevex.eos.net.response;

import org.json.JSONException;
import org.json.JSONObject;

public class LongValueReplyMessage extends BaseReplyMessage {

	private final String i1Key = "I1";

	public long i1;
	
	@Override
	public int getHeadCode() {
		return 737;
	}
	
	@Override
	protected boolean parseData(String data) throws JSONException {
		// The parent parse sets resultCode and replyType and throws without Data, so dataObj below is never null.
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
