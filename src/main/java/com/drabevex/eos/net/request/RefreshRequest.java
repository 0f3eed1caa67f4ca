/*
 * Sends head code 117 with an empty Data object; there is nothing to set.
 */
package com.drabevex.eos.net.request;

import org.json.JSONObject;

public class RefreshRequest extends BaseRequest {

	@Override
	protected int getHeadCode() {
		return code117;
	}

	@Override
	protected JSONObject buildData(JSONObject data) {
		return data;
	}
}
