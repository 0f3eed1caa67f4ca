/*
 * Parses a group reply: three required header values from "Data" go into public fields, then each
 * object in the optional "C1" array becomes a GroupMember appended to members. Each member refers
 * back to this response through its owner field.
 */
package com.drabevex.eos.net.response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupResponse extends MessageBase {
    private final String keyS2 = "S2";
    private final String keyS1 = "S1";
    private final String keyC1 = "C1";
    private final String keyI1 = "I1";
    private final String keyN1 = "N1";
    private final String keyJ1 = "J1";
    private final String keyL1 = "L1";
    private final String keyG1 = "G1";
    private final String keyS3 = "S3";
    public boolean isEnabled;
    public int stateCode;
    public int mode;
    /**
     * Created once and only appended to, so parsing twice on the same object keeps the earlier
     * members as well.
     */
    public ArrayList members = new ArrayList();

    @Override
    public int getHeadCode() {
        return 110;
    }

    @Override
    protected boolean parseData(String string) throws JSONException {
        if (string == null) {
            return false;
        }
        JSONObject json = (new JSONObject(string)).optJSONObject("Data");
        this.isEnabled = json.getBoolean(this.keyS2);
        this.stateCode = json.getInt(this.keyS1);
        this.mode = json.getInt(this.keyS3);
        // An absent "C1" leaves members unchanged instead of failing.
        JSONArray entries = json.optJSONArray(this.keyC1);
        if (null != entries) {
            for (int i = 0; i < entries.length(); i++) {
                JSONObject entry = entries.getJSONObject(i);
                GroupMember one = new GroupMember(this);
                // Id, name, "J1" and "L1" are required and throw JSONException if missing; only
                // the nickname falls back to an empty string.
                one.memberId = entry.getInt(this.keyI1);
                one.memberName = entry.getString(this.keyN1);
                one.joinedAt = entry.getInt(this.keyJ1);
                one.role = entry.getInt(this.keyL1);
                one.nickname = entry.optString(this.keyG1);
                this.members.add(one);
            }
        }
        return true;
    }
}
