/*
 * Head code 216 request carrying an int, a string and a Boolean under G1, I1 and I2.
 */
package com.drabevex.eos.net.request;

import org.json.JSONException;
import org.json.JSONObject;

public class FlaggedPacket extends BaseRequest {

	private final String g1Key = "G1";
	private final String i1Key = "I1";
	private final String i2Key = "I2";

	private Boolean i2 = false;
	private int g1;
	private String i1;

	public FlaggedPacket(int g1, String i1, Boolean i2) {
		this.g1 = g1;
		this.i1 = i1;
		this.i2 = i2;
	}
	
	@Override
	protected int getHeadCode() {
		return 216;
	}

	@Override
	protected JSONObject buildData(JSONObject json) throws JSONException {
		json.put(g1Key, g1);
		json.put(i1Key, i1);
		// A null i1 or i2 removes that key instead of storing null, following org.json put.
		json.put(i2Key, i2);
		return json;
	}
}
