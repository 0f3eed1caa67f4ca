/*
 * Sends head code 702 with three int Data entries, all fixed at construction: formation under
 * "F1", slot under "S1" and player id under "P1". Because the keys are distinct, no put overwrites
 * another.
 */
package com.drabevex.eos.net.request;

import org.json.JSONException;
import org.json.JSONObject;

public class FormationRequest extends BaseRequest {
	private int formation;
	private int slot;
	private int playerId;

	private final String formationKey = "F1";
	private final String slotKey = "S1";
	private final String playerKey = "P1";
	
	public FormationRequest(int formation, int slot, int playerId) {
		this.formation = formation;
		this.slot = slot;
		this.playerId = playerId;
	}
	
	@Override
	protected int getHeadCode() {
		return code702;
	}

	@Override
	protected JSONObject buildData(JSONObject data) throws JSONException {
		data.put(formationKey, formation);
		data.put(slotKey, slot);
		data.put(playerKey, playerId);
		return data;
	}
}
