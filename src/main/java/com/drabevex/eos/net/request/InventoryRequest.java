/*
 * Sends head code 732 with an empty Data object; there is nothing to set.
 */
package com.drabevex.eos.net.request;

import org.json.JSONObject;

public class InventoryRequest extends BaseRequest {

	@Override
	protected int getHeadCode() {
		return code732;
	}

	@Override
	protected JSONObject buildData(JSONObject data) {
		return data;
	}
}
