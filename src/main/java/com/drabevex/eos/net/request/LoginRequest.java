/*
 * Sends head code 101 with the token string from the constructor under Data key "I1"; no other
 * field is sent.
 */
package com.drabevex.eos.net.request;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginRequest extends BaseRequest {
	private String token;
	
	private final String tokenKey = "I1";
	
	public LoginRequest(String token) {
		this.token = token;
	}
	
	@Override
	protected int getHeadCode() {
		return code101;
	}

	@Override
	protected JSONObject buildData(JSONObject data) throws JSONException {
		data.put(tokenKey, token);
		return data;
	}
}
