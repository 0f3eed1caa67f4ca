/*
 * Head code 916 request that sends three ints. The constructor order r1, b1, i1 matches the keys
 * R1, B1, I1, so new ThreeIntPacket(5, 0, 2) sends R1=5, B1=0 and I1=2.
 */
package com.drabevex.eos.net.request;

import org.json.JSONException;
import org.json.JSONObject;

public class ThreeIntPacket extends BaseRequest {
	private final String keyR1 = "R1";
	private final String keyB1 = "B1";
	private final String keyI1 = "I1";

	private int r1;
	private int b1;
	private int i1;
	
	public ThreeIntPacket(int r1, int b1, int i1) {
		this.r1 = r1;
		this.b1 = b1;
		this.i1 = i1;
	}

	@Override
	protected int getHeadCode() {
		return 916;
	}

	@Override
	protected JSONObject buildData(JSONObject json) throws JSONException {
		json.put(keyR1, r1);
		json.put(keyB1, b1);
		json.put(keyI1, i1);
		return json;
	}
}
