/*
 * Turns each object in the "M1" array of "Data" into a BonusReward appended to records, after
 * reading a required "T1" total. Besides copying keys, it supplies a default bonusCount, copies a
 * shared message from UserDataManager's user info into each record, and derives quantity from the
 * "I1" flag and bonusCount.
 */
package com.drabevex.eos.net.response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.common.model.BonusReward;
import com.drabevex.eos.util.LogUtil;

public class RecordListResponse2 extends MessageBase {
    private final String keyT1 = "T1";
    private final String keyM1 = "M1";
    private final String keyL1 = "L1";
    private final String keyN1 = "N1";
    private final String keyG1 = "G1";
    private final String keyW1 = "W1";
    private final String keyJ1 = "J1";
    private final String keyA1 = "A1";
    private final String keyR1 = "R1";
    private final String keyM1Alt = "M1";
    private final String keyL2 = "L2";
    private final String keyL4 = "L4";
    private final String keyI1 = "I1";
    private final String keyL3 = "L3";
    private final String keyA2 = "A2";
    /**
     * Created once and only appended to, so records from earlier parses on one instance stay in
     * the list.
     */
    public ArrayList records = new ArrayList();
    public int total;

    @Override
    public int getHeadCode() {
        return 603;
    }

    @Override
    protected boolean parseData(String data) throws JSONException {
        if (data == null) {
            return false;
        }
        JSONObject json = (new JSONObject(data)).getJSONObject("Data");
        this.total = json.getInt(this.keyT1);
        JSONArray array = json.optJSONArray(this.keyM1);
        if (null != array) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject one = array.optJSONObject(i);
                BonusReward record = new BonusReward();
                record.price = one.getInt(this.keyL1);
                record.name = one.getString(this.keyN1);
                record.bonusType = one.getInt(this.keyG1);
                record.bonusRatio = one.getDouble(this.keyW1);
                record.level = one.getInt(this.keyJ1);
                record.bonusCap = one.getInt(this.keyA1);
                record.bonusStep = one.getInt(this.keyR1);
                // Uses the same key "M1" as the outer array, but inside each element it is read as
                // a string.
                record.bonusIcon = one.getString(this.keyM1Alt);
                record.sourceName = one.optString(this.keyL2);
                record.sourceId = one.optInt(this.keyL4);
                record.icon = one.optString(this.keyA2);
                // getInt throws when "L3" is absent or not a number, and the catch turns that into
                // a count of 1.
                try {
                    record.bonusCount = one.getInt(this.keyL3);
                } catch (JSONException ignore) {
                    record.bonusCount = 1;
                }
                // Taken from the current shared user info at parse time, so every record in one
                // call gets the same text.
                record.description = UserDataManager.getInstance().getUserInfo().message;
                // With "I1" true, a count of 2 gives quantity 2 and any other count gives 4; e.g.
                // no "L3" means count 1, so quantity 4. Without "I1", or with it false, quantity
                // is 1.
                if (one.optBoolean(this.keyI1)) {
                    if (2 == record.bonusCount) {
                        record.quantity = 2;
                    } else {
                        record.quantity = 4;
                    }
                } else {
                    record.quantity = 1;
                }
                this.records.add(record);
            }
        }
        // Logs the list size, which includes records kept from earlier parses.
        LogUtil.error(this, "" + this.records.size() + "::");
        return true;
    }
}
