/*
 * Sends head code 420 with an empty Data object; there is nothing to set.
 */
package com.drabevex.eos.net.request;

import org.json.JSONObject;

public class QuestRequest extends BaseRequest {

	@Override
	protected int getHeadCode() {
		return code420;
	}

	@Override
	protected JSONObject buildData(JSONObject data) {
		return data;
	}
}
