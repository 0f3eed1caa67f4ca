/*
 * Sends head code 120 with an empty Data object; there is nothing to set.
 */
package com.drabevex.eos.net.request;

import org.json.JSONObject;

public class HeartbeatRequest extends BaseRequest {

	@Override
	protected int getHeadCode() {
		return code120;
	}

	@Override
	protected JSONObject buildData(JSONObject data) {
		return data;
	}
}
