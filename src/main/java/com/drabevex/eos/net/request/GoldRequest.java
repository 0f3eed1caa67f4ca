/*
 * Sends head code 218 with the amount passed to the constructor stored as an int under Data key
 * "G1".
 */
package com.drabevex.eos.net.request;

import org.json.JSONException;
import org.json.JSONObject;

public class GoldRequest extends BaseRequest {
	private int gold;
	
	private final String goldKey = "G1";
	
	public GoldRequest(int amount) {
		this.gold = amount;
	}
	
	@Override
	protected int getHeadCode() {
		return code218;
	}

	@Override
	protected JSONObject buildData(JSONObject data) throws JSONException {
		data.put(goldKey, gold);
		return data;
	}
}
