/*
 * Sends head code 919 with one Data entry, key "E1", holding the equip id passed to the
 * constructor; the field's initial 0 is always replaced.
 */
package com.drabevex.eos.net.request;

import org.json.JSONException;
import org.json.JSONObject;

public class EquipRequest extends BaseRequest {
	private int equipId = 0;

	private final String equipKey = "E1";
	
	public EquipRequest(int equipId) {
		this.equipId = equipId;
	}
	
	@Override
	protected int getHeadCode() {
		return code919;
	}

	@Override
	protected JSONObject buildData(JSONObject data) throws JSONException {
		data.put(equipKey, equipId);
		return data;
	}
}
