/*
 * Head code 204 request that sends one name under key N1; a null name leaves the key out of the
 * data.
 */
package com.drabevex.eos.net.request;

import org.json.JSONException;
import org.json.JSONObject;

public class NameQueryPacket  extends BaseRequest {

	
	private final String nameKey = "N1";
	
	private String name;
	
	public NameQueryPacket(String name) {
		this.name = name;
	}
	@Override
	protected int getHeadCode() {
		return 204;
	}

	@Override
	protected JSONObject buildData(JSONObject json) throws JSONException {
		json.put(nameKey, name);
		return json;
	}

}
