/*
 * Sends head code 714 with the player id under Data key "P1"; the id is fixed at construction, and
 * each toJsonString call renders it again.
 */
package com.drabevex.eos.net.request;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerIdRequest extends BaseRequest {
	private int playerId;

	private final String playerKey = "P1";
	
	public PlayerIdRequest(int player) {
		this.playerId = player;
	}
	
	@Override
	protected int getHeadCode() {
		return code714;
	}

	@Override
	protected JSONObject buildData(JSONObject data) throws JSONException {
		data.put(playerKey, playerId);
		return data;
	}
}
