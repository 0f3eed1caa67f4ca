/*
 * Sends head code 424. Data key "I1" holds an array with one object per list element, and each
 * object is also keyed "I1"; for example, [4, 9] gives [{"I1":4},{"I1":9}].
 */
package com.drabevex.eos.net.request;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemListRequest extends BaseRequest {
	private List itemIds;

	private final String itemKey = "I1";
	
	public ItemListRequest(List items) {
		this.itemIds = items;
	}
	
	@Override
	protected int getHeadCode() {
		return code424;
	}

	@Override
	protected JSONObject buildData(JSONObject data) throws JSONException {
		JSONArray array = new JSONArray();
        for (Object p : itemIds) {
            // A list element that is not an Integer throws ClassCastException here.
            int i = (Integer) p;
            JSONObject json = new JSONObject();
            json.put(itemKey, i);
            array.put(json);
        }
        data.put(itemKey, array);
		return data;
	}
}
