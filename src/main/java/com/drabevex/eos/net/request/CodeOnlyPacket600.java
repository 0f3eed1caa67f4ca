/*
 * Request with head code 600 whose buildData returns the supplied JSON object unchanged.
 */
package com.drabevex.eos.net.request;

import org.json.JSONObject;

public class CodeOnlyPacket600 extends BaseRequest {

	@Override
	protected int getHeadCode() {
		return 600;
	}

	@Override
	protected JSONObject buildData(JSONObject json) {
		return json;
	}

}
