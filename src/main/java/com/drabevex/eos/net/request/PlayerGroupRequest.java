/*
 * Sends head code 908 with two int Data entries, both set in the constructor: the page index under
 * "P1" and the group id under "G1".
 */
package com.drabevex.eos.net.request;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerGroupRequest extends BaseRequest {
	private int pageIndex;
	private int groupId;

	private final String pageKey = "P1";
	private final String groupKey = "G1";
	
	public PlayerGroupRequest(int page, int group) {
		this.pageIndex = page;
		this.groupId = group;
	}
	
	@Override
	protected int getHeadCode() {
		return code908;
	}

	@Override
	protected JSONObject buildData(JSONObject data) throws JSONException {
		data.put(pageKey, pageIndex);
		data.put(groupKey, groupId);
		return data;
	}
}
