/*
 * Parses head code 309 replies, reading the required ints P1 into p1 and R1 into result from Data.
 */
package com.drabevex.eos.net.response;

import org.json.JSONException;
import org.json.JSONObject;

public class ValuePairMessage extends MessageBase {

	private final String p1Key = "P1";
    private final String r1Key = "R1";

    public int p1;
    public int result;

    @Override
    public int getHeadCode() {
        return code309;
    }

    @Override
    protected boolean parseData(String data) throws JSONException {
        boolean ok = false;
        if (data != null) {
            JSONObject dataObj = new JSONObject(data).getJSONObject(dataKey);
            // P1 is read first, so if only R1 is missing, p1 is already set when the exception
            // leaves.
            p1 = dataObj.getInt(p1Key);
            result = dataObj.getInt(r1Key);
            ok = true;
        }
        return ok;
    }

}
