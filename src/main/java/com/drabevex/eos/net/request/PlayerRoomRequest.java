/*
 * Sends head code 904 with two ints fixed at construction: the player id under "P1" and the room
 * id under "R1".
 */
package com.drabevex.eos.net.request;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerRoomRequest extends BaseRequest {
	private int playerId;
	private int roomId;

	private final String playerKey = "P1";
	private final String roomKey = "R1";
	
	public PlayerRoomRequest(int player, int room) {
		this.playerId = player;
		this.roomId = room;
	}
	
	@Override
	protected int getHeadCode() {
		return code904;
	}

	@Override
	protected JSONObject buildData(JSONObject data) throws JSONException {
		data.put(playerKey, playerId);
		data.put(roomKey, roomId);
		return data;
	}
}
