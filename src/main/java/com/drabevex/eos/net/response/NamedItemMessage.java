/*
 * Parses head code 220 replies, copying G1, N1 and S1 from Data into groupId, memberName and s1;
 * all three are required, so any missing key throws and parseMessage returns false.
 */
package com.drabevex.eos.net.response;

import org.json.JSONException;
import org.json.JSONObject;

public class NamedItemMessage extends MessageBase {

	private final String g1Key = "G1";
	private final String n1Key = "N1";
	private final String s1Key = "S1";

	public int groupId;
	public String memberName;
	public int s1;
	
	@Override
	public int getHeadCode() {
		return code220;
	}

	@Override
	protected boolean parseData(String data) throws JSONException {
		boolean ok = false;
		if (data != null) {
			JSONObject dataObj = new JSONObject(data).getJSONObject(dataKey);
			groupId = dataObj.getInt(g1Key);
			memberName = dataObj.getString(n1Key);
			s1 = dataObj.getInt(s1Key);
			ok = true;
		}
		return ok;
	}

}
