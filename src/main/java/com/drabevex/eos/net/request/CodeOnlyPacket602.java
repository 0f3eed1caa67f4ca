/*
 * Request with head code 602 whose buildData returns the supplied JSON object unchanged.
 */
package com.drabevex.eos.net.request;

import org.json.JSONObject;

public class CodeOnlyPacket602 extends BaseRequest{

	@Override
	protected int getHeadCode() {
		return 602;
	}

	@Override
	protected JSONObject buildData(JSONObject json) {
		return json;
	}

}
