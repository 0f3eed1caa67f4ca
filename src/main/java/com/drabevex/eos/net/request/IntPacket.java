/*
 * Head code 402 request whose buildData adds the one int given to the constructor under key B1,
 * and nothing else.
 */
package com.drabevex.eos.net.request;

import org.json.JSONException;
import org.json.JSONObject;

public class IntPacket extends BaseRequest {

	private final String bKey = "B1";

	private int value;

	public IntPacket(int value) {
		this.value = value;
	}

	@Override
	protected int getHeadCode() {
		return 402;
	}

	@Override
	protected JSONObject buildData(JSONObject json) throws JSONException {
		json.put(bKey, value);
		return json;
	}
}
