/*
 * Head code 202 request with no data fields; buildData returns its input as given.
 */
package com.drabevex.eos.net.request;

import org.json.JSONObject;

public class PingPacket extends BaseRequest {


	@Override
	protected int getHeadCode() {
		return 202;
	}

	@Override
	protected JSONObject buildData(JSONObject json) {
		return json;
	}

}
