package com.drabevex.eos.net.request;

import org.json.JSONObject;

/**
 * Sends head code 210 with an empty Data object; there is nothing to set.
 */
public class LogoutRequest extends BaseRequest {
	
	@Override
	protected int getHeadCode() {
		return code210;
	}

	@Override
	protected JSONObject buildData(JSONObject data) {
		return data;
	}

}
