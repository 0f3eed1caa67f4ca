/*
 * Sends head code 902 with the level from the constructor under Data key "P1", the key that the
 * id-based requests here also use.
 */
package com.drabevex.eos.net.request;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerLevelRequest extends BaseRequest {
	private int playerLevel;

	private final String playerKey = "P1";
	
	public PlayerLevelRequest(int level) {
		this.playerLevel = level;
	}
	
	@Override
	protected int getHeadCode() {
		return code902;
	}

	@Override
	protected JSONObject buildData(JSONObject data) throws JSONException {
		data.put(playerKey, playerLevel);
		return data;
	}
}
