/*
 * Sends head code 310 with an empty Data object; there is nothing to set.
 */
package com.drabevex.eos.net.request;

import org.json.JSONObject;

public class CastleRequest extends BaseRequest {

	@Override
	protected int getHeadCode() {
		return code310;
	}

	@Override
	protected JSONObject buildData(JSONObject data) {
		return data;
	}
}
