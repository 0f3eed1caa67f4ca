/*
 * Sends head code 302 with the stage id under Data key "P1", the same key that LevelRequest uses
 * with code 300.
 */
package com.drabevex.eos.net.request;

import org.json.JSONException;
import org.json.JSONObject;

public class StageRequest extends BaseRequest {
	private int stageId;

	private final String stageKey = "P1";
	
	public StageRequest(int stage) {
		this.stageId = stage;
	}
	
	@Override
	protected int getHeadCode() {
		return code302;
	}

	@Override
	protected JSONObject buildData(JSONObject data) throws JSONException {
		data.put(stageKey, stageId);
		return data;
	}
}
