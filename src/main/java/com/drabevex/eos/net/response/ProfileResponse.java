/*
 * Fills a GameState supplied through the constructor in place, using the keys of the "Data"
 * object, so the caller sees the values through its own reference. Without a GameState the JSON is
 * still parsed, but nothing is written and parseData returns false. The first group of keys is
 * required and throws JSONException when absent; the keys from "P2" on are optional and default to
 * 0.
 */
package com.drabevex.eos.net.response;

import org.json.JSONException;
import org.json.JSONObject;

import com.drabevex.eos.common.model.GameState;

public class ProfileResponse extends MessageBase {
    private final String keyJ1 = "J1";
    private final String keyN1 = "N1";
    private final String keyL1 = "L1";
    private final String keyG1 = "G1";
    private final String keyG2 = "G2";
    private final String keyT2 = "T2";
    private final String keyH1 = "H1";
    private final String keyH2 = "H2";
    private final String keyR1 = "R1";
    private final String keyC1 = "C1";
    private final String keyC4 = "C4";
    private final String keyR2 = "R2";
    private final String keyE2 = "E2";
    private final String keyE4 = "E4";
    private final String keyM1 = "M1";
    private final String keyA1 = "A1";
    private final String keyH3 = "H3";
    private final String keyC2 = "C2";
    private final String keyD1 = "D1";
    private final String keyE3 = "E3";
    private final String keyC3 = "C3";
    private final String keyS1 = "S1";
    private final String keyP1 = "P1";
    private final String keyT1 = "T1";
    private final String keyP2 = "P2";
    private final String keyP3 = "P3";
    private final String keyA2 = "A2";
    private final String keyA3 = "A3";
    private final String keyA4 = "A4";
    private final String keyA5 = "A5";
    private final String keyA6 = "A6";
    private final String keyA7 = "A7";
    private final String keyA8 = "A8";
    private final String keyA9 = "A9";
    private final String keyT3 = "T3";
    private final String keyT4 = "T4";
    private GameState details;

    /**
     * May be null, in which case parseData reports false.
     */
    public ProfileResponse(GameState details) {
        this.details = details;
    }

    @Override
    public int getHeadCode() {
        return 114;
    }

    @Override
    protected boolean parseData(String string) throws JSONException {
        if (string == null) {
            return false;
        }
        JSONObject data = (new JSONObject(string)).getJSONObject("Data");
        if (null != this.details) {
            // Fields are written one by one, so a missing required key stops partway and leaves
            // the earlier fields changed; e.g. without "H1", stage through flags are updated and
            // typeId onward keep their old values.
            this.details.stage = data.getInt(this.keyJ1);
            this.details.title = data.getString(this.keyN1);
            this.details.index = data.getInt(this.keyL1);
            // Here "G1" goes to count and "G2" to message, whereas DetailResponse2 reads "G1" as
            // message.
            this.details.count = data.getInt(this.keyG1);
            this.details.message = data.optString(this.keyG2);
            // An absent "T2" gives -1 rather than 0, matching DetailResponse2.
            this.details.flags = data.optInt(this.keyT2, -1);
            this.details.typeId = data.getInt(this.keyH1);
            this.details.subId = data.getInt(this.keyH2);
            this.details.group = data.getInt(this.keyR1);
            // Reads "C1" directly from "Data", since this reply has no nested object;
            // DetailResponse2 reads it one level deeper.
            this.details.cursor = data.getInt(this.keyC1);
            this.details.slot = data.getInt(this.keyC4);
            this.details.offset = data.getInt(this.keyR2);
            this.details.limit = data.getInt(this.keyE2);
            this.details.step = data.getInt(this.keyE4);
            // getLong keeps values beyond the int range.
            this.details.money = data.getLong(this.keyM1);
            this.details.phase = data.getInt(this.keyA1);
            this.details.turn = data.getInt(this.keyH3);
            this.details.round = data.getInt(this.keyC2);
            this.details.wave = data.getInt(this.keyD1);
            this.details.kind = data.getInt(this.keyE3);
            this.details.mode = data.getInt(this.keyC3);
            this.details.state = data.getInt(this.keyS1);
            this.details.section = data.getInt(this.keyP1);
            this.details.extra = data.getInt(this.keyT1);
            // From here on optInt is used, so a reply without these keys still succeeds, with 0 in
            // each field.
            this.details.strength = data.optInt(this.keyP2);
            this.details.agility = data.optInt(this.keyP3);
            this.details.intellect = data.optInt(this.keyA2);
            this.details.vitality = data.optInt(this.keyA3);
            this.details.spirit = data.optInt(this.keyA4);
            this.details.armor = data.optInt(this.keyA5);
            this.details.attack = data.optInt(this.keyA6);
            this.details.magic = data.optInt(this.keyA7);
            this.details.magicDefense = data.optInt(this.keyA8);
            this.details.hitRate = data.optInt(this.keyA9);
            this.details.moveSpeed = data.optInt(this.keyT3);
            this.details.sub = data.optInt(this.keyT4);
            return true;
        }
        return false;
    }
}
