/*
 * Sends head code 212 with the nickname string from the constructor under Data key "N1"; nothing
 * else goes into Data.
 */
package com.drabevex.eos.net.request;

import org.json.JSONException;
import org.json.JSONObject;

public class NicknameRequest extends BaseRequest {
	private String nickname;

	private final String nicknameKey = "N1";
	
	public NicknameRequest(String nickname) {
		this.nickname = nickname;
	}
	
	@Override
	protected int getHeadCode() {
		return code212;
	}

	@Override
	protected JSONObject buildData(JSONObject data) throws JSONException {
		data.put(nicknameKey, nickname);
		return data;
	}
}
