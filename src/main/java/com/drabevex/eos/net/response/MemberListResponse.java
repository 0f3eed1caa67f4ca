/*
 * Stores each entry of the "P1" array as a Clock in the shared user info held by UserDataManager,
 * rather than in fields of this response. A missing "Data" or "P1" is skipped, and the call still
 * returns true.
 */
package com.drabevex.eos.net.response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.common.model.Clock;

public class MemberListResponse extends MessageBase {
    private final String keyP1 = "P1";
    private final String keyC1 = "C1";
    private final String keyR1 = "R1";
    private final String keyT1 = "T1";

    @Override
    public int getHeadCode() {
        return 918;
    }

    @Override
    protected boolean parseData(String data) throws JSONException {
        if (data == null) {
            return false;
        }
        JSONObject json = (new JSONObject(data)).optJSONObject("Data");
        if (null != json) {
            JSONArray entries = json.optJSONArray(this.keyP1);
            if (null != entries) {
                for (int i = 0; i < entries.length(); i++) {
                    JSONObject entry = entries.getJSONObject(i);
                    Clock one = new Clock();
                    one.hour = entry.getInt(this.keyC1);
                    one.minute = entry.getInt(this.keyR1);
                    one.second = entry.getInt(this.keyT1);
                    // Stamped with the local time at parse, not with a value from the reply.
                    one.timestamp = System.currentTimeMillis();
                    // Stored under its "C1" value, in state that other code reads through the same
                    // singleton.
                    UserDataManager.getInstance().getUserInfo().byKey.put(one.hour, one);
                }
            }
        }
        return true;
    }
}
