/*
 * Sends head code 734 with the long item id under Data key "I1"; the value is put as a long, not
 * narrowed to an int.
 */
package com.drabevex.eos.net.request;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemIdRequest extends BaseRequest {
	private long itemId;

	private final String itemKey = "I1";
	
	public ItemIdRequest(long item) {
		this.itemId = item;
	}
	
	@Override
	protected int getHeadCode() {
		return code734;
	}

	@Override
	protected JSONObject buildData(JSONObject data) throws JSONException {
		data.put(itemKey, itemId);
		return data;
	}
}
