/*
 * Parses head code 123 replies into ten long fields from Data. D1, D2, G1, G2, A1 and A2 are
 * required, while P1, P2, T1 and T2 are optional.
 */
package com.drabevex.eos.net.response;

import org.json.JSONException;
import org.json.JSONObject;

public class TimeRangeMessage extends MessageBase {
	
	private final String d1Key = "D1";
	private final String d2Key = "D2";
	private final String g1Key = "G1";
	private final String g2Key = "G2";
	private final String a1Key = "A1";
	private final String a2Key = "A2";
	private final String p1Key = "P1";
	private final String p2Key = "P2";
	private final String t1Key = "T1";
	private final String t2Key = "T2";
    
	public long d1;
	public long d2;
	public long g1;
	public long g2;
	public long a1;
	public long a2;
	public long p1;
	public long p2;
	public long t1;
	public long t2;
	@Override
	public int getHeadCode() {
		return code123;
	}

	@Override
	protected boolean parseData(String data) throws JSONException {
		boolean ok = false;
		if (data != null) {
			JSONObject dataObj = new JSONObject(data).getJSONObject(dataKey);
			
			// These are read in order, so if one required key is missing, the fields before it are
			// already set and the rest keep their old values.
			d1 = dataObj.getLong(d1Key);
			d2 = dataObj.getLong(d2Key);
			g1 = dataObj.getLong(g1Key);
			g2 = dataObj.getLong(g2Key);
			a1 = dataObj.getLong(a1Key);
			a2 = dataObj.getLong(a2Key);
            
            // optLong gives 0 for an absent key, so 0 here cannot tell a missing value from a real
            // zero.
            p1 = dataObj.optLong(p1Key);
            p2 = dataObj.optLong(p2Key);
            t1 = dataObj.optLong(t1Key);
            t2 = dataObj.optLong(t2Key);
			ok = true;
		}
		return ok;
	}

}
