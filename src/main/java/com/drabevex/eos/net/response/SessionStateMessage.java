/*
 * Parses head code 701 replies. It stores S1 as maxCount and the optional flags E1 and E2, both
 * here and on the shared UserDataManager instance. When E1 is true it also parses the R1 object
 * through PageResponse.parsePage, whose result becomes the return value.
 */
package com.drabevex.eos.net.response;

import org.json.JSONException;
import org.json.JSONObject;

import com.drabevex.eos.common.UserDataManager;

public class SessionStateMessage extends PageResponse {

    private final String s1Key = "S1";
    private final String r1Key = "R1";
    private final String e1Key = "E1";
    private final String e2Key = "E2";
    
    public int maxCount;
    public boolean e1;
    public boolean e2;

    @Override
    public int getHeadCode() {
        return code701;
    }

    @Override
    protected boolean parseData(String data) throws JSONException {
        boolean ok = false;
        if (data != null) {
            JSONObject dataObj = new JSONObject(data).getJSONObject(dataKey);
            maxCount = dataObj.getInt(s1Key);
            // optBoolean gives false when a flag is missing.
            e1 = dataObj.optBoolean(e1Key);
            e2 = dataObj.optBoolean(e2Key);
            // The flags reach UserDataManager before the R1 parse, so they are stored even when
            // parsePage fails or throws.
            UserDataManager.getInstance().e1Enabled = e1;
            UserDataManager.getInstance().e2Enabled = e2;
            
            ok = true;
            // With E1 false, R1 is ignored and the parse succeeds on S1 alone.
            if (e1) {
            	 ok = parsePage(dataObj.optJSONObject(r1Key));
            }
        }
        return ok;
    }

}
