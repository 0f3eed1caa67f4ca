/*
 * Sends head code 910 with an empty Data object; there is nothing to set.
 */
package com.drabevex.eos.net.request;

import org.json.JSONObject;

public class SkillRequest extends BaseRequest {

	@Override
	protected int getHeadCode() {
		return code910;
	}

	@Override
	protected JSONObject buildData(JSONObject data) {
		return data;
	}
}
