/*
 * Head code 409 request that sends seven ints, each under the key matching its constructor
 * parameter: S1, S2, S3, T1, T2, T3 and D1.
 */
package com.drabevex.eos.net.request;

import org.json.JSONException;
import org.json.JSONObject;

public class SevenIntPacket extends BaseRequest{

	private final String s1Key = "S1";
	private final String s2Key = "S2";
	private final String s3Key = "S3";
	private final String t1Key = "T1";
	private final String t2Key = "T2";
	private final String t3Key = "T3";
	private final String d1Key = "D1";
	
	private int s1;
	private int s2;
	private int s3;
	private int t1;
	private int t2;
	private int t3;
	private int d1;
	
	/**
	 * Arguments map by position: new SevenIntPacket(1,2,3,4,5,6,7) sends S1=1 through T3=6, and
	 * D1=7.
	 */
	public SevenIntPacket(int s1, int s2, int s3, int t1, int t2, int t3, int d1) {
		this.s1 = s1;
		this.s2 = s2;
		this.s3 = s3;
		this.t1 = t1;
		this.t2 = t2;
		this.t3 = t3;
		this.d1 = d1;
	}
	
	@Override
	protected int getHeadCode() {
		return 409;
	}

	@Override
	protected JSONObject buildData(JSONObject json) throws JSONException {
		json.put(s1Key, s1);
		json.put(s2Key, s2);
		json.put(s3Key, s3);
		json.put(t1Key, t1);
		json.put(t2Key, t2);
		json.put(t3Key, t3);
		json.put(d1Key, d1);
		return json;
	}

}
