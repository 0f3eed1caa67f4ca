/*
 * Sends head code 900 with an empty Data object; there is nothing to set.
 */
package com.drabevex.eos.net.request;

import org.json.JSONObject;

public class ShopRequest extends BaseRequest {

	@Override
	protected int getHeadCode() {
		return code900;
	}

	@Override
	protected JSONObject buildData(JSONObject data) {
		return data;
	}
}
