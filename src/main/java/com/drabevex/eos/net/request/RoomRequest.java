/*
 * Sends head code 906 with the room id under Data key "R1"; the constructor's value is the only
 * payload.
 */
package com.drabevex.eos.net.request;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomRequest extends BaseRequest {
	private int roomId;

	private final String roomKey = "R1";
	
	public RoomRequest(int room) {
		this.roomId = room;
	}
	
	@Override
	protected int getHeadCode() {
		return code906;
	}

	@Override
	protected JSONObject buildData(JSONObject data) throws JSONException {
		data.put(roomKey, roomId);
		return data;
	}
}
