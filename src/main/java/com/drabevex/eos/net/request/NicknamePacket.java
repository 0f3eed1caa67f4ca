/*
 * Head code 208 request that sends one name under key N1; a null name leaves the key out of the
 * data.
 */
package com.drabevex.eos.net.request;

import org.json.JSONException;
import org.json.JSONObject;

public class NicknamePacket extends BaseRequest {

	
	private final String nameKey = "N1";
	
	private String name;
	
	public NicknamePacket(String name) {
		this.name = name;
	}
	@Override
	protected int getHeadCode() {
		return 208;
	}

	@Override
	protected JSONObject buildData(JSONObject json) throws JSONException {
		json.put(nameKey,name);
		return json;
	}

}
