/*
 * Sends head code 308 with the point id under Data key "P1"; the value is set once in the
 * constructor.
 */
package com.drabevex.eos.net.request;

import org.json.JSONException;
import org.json.JSONObject;

public class PointRequest extends BaseRequest {
	private int pointId;

	private final String pointKey = "P1";
	
	public PointRequest(int point) {
		this.pointId = point;
	}
	
	@Override
	protected int getHeadCode() {
		return code308;
	}

	@Override
	protected JSONObject buildData(JSONObject data) throws JSONException {
		data.put(pointKey, pointId);
		return data;
	}
}
