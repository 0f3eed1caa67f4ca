/*
 * Sends head code 517 with an empty Data object; there is nothing to set.
 */
package com.drabevex.eos.net.request;

import org.json.JSONObject;

public class RankRequest extends BaseRequest {

	@Override
	protected int getHeadCode() {
		return code517;
	}

	@Override
	protected JSONObject buildData(JSONObject data) {
		return data;
	}
}
