/*
 * Sends head code 300 with the level under Data key "P1", the same key that the player-id requests
 * use.
 */
package com.drabevex.eos.net.request;

import org.json.JSONException;
import org.json.JSONObject;

public class LevelRequest extends BaseRequest {
	private int level;

	private final String levelKey = "P1";
	
	public LevelRequest(int level) {
		this.level = level;
	}
	
	@Override
	protected int getHeadCode() {
		return code300;
	}

	@Override
	protected JSONObject buildData(JSONObject data) throws JSONException {
		data.put(levelKey, level);
		return data;
	}
}
