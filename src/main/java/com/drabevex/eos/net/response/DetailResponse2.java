/*
 * Turns a JSON reply into a fresh GameState by reading one nested object and copying its keyed
 * values into the matching fields. parseData builds that object and getDetails hands it out
 * afterwards, so getDetails returns null until a parse gets past the nested lookup. Every field
 * read is optional, so an absent key falls back to 0, an empty string or -1 instead of throwing. A
 * missing "Data" or nested object, or unparseable text, still throws JSONException.
 */
package com.drabevex.eos.net.response;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import com.drabevex.eos.common.model.GameState;

public class DetailResponse2 extends MessageBase {
    private final String keyC1 = "C1";
    private final String keyJ1 = "J1";
    private final String keyN1 = "N1";
    private final String keyL1 = "L1";
    private final String keyT2 = "T2";
    private final String keyG1 = "G1";
    private final String keyH1 = "H1";
    private final String keyH2 = "H2";
    private final String keyR1 = "R1";
    private final String keyC4 = "C4";
    private final String keyC1Second = "C1";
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
    private ArrayList entries = new ArrayList();
    private GameState details;

    @Override
    public int getHeadCode() {
        return 209;
    }

    @Override
    protected boolean parseData(String data) throws JSONException {
        if (data == null) {
            return false;
        }
        JSONObject json = (new JSONObject(data)).getJSONObject("Data");
        // The object under "C1" in "Data" holds every value read below, and the same key name is
        // read again inside it for cursor.
        JSONObject entry = json.getJSONObject(this.keyC1);
        // A new GameState is made on each call, so a second parse replaces the earlier result
        // instead of merging into it.
        this.details = new GameState();
        this.details.stage = entry.optInt(this.keyJ1);
        this.details.title = entry.optString(this.keyN1);
        this.details.index = entry.optInt(this.keyL1);
        // Defaults to -1, not 0, when "T2" is absent, so an absent value differs from a sent zero.
        this.details.flags = entry.optInt(this.keyT2, -1);
        this.details.message = entry.optString(this.keyG1);
        this.details.typeId = entry.optInt(this.keyH1);
        this.details.subId = entry.optInt(this.keyH2);
        this.details.group = entry.optInt(this.keyR1);
        // Reads "C1" from the nested object, not the outer one; e.g. {"Data":{"C1":{"C1":5}}}
        // gives cursor 5.
        this.details.cursor = entry.optInt(this.keyC1);
        this.details.slot = entry.optInt(this.keyC4);
        this.details.offset = entry.optInt(this.keyR2);
        this.details.limit = entry.optInt(this.keyE2);
        this.details.step = entry.optInt(this.keyE4);
        // optLong keeps values beyond the int range; an absent key gives 0.
        this.details.money = entry.optLong(this.keyM1);
        this.details.phase = entry.optInt(this.keyA1);
        this.details.turn = entry.optInt(this.keyH3);
        this.details.round = entry.optInt(this.keyC2);
        this.details.wave = entry.optInt(this.keyD1);
        this.details.kind = entry.optInt(this.keyE3);
        this.details.mode = entry.optInt(this.keyC3);
        this.details.state = entry.optInt(this.keyS1);
        this.details.section = entry.optInt(this.keyP1);
        this.details.extra = entry.optInt(this.keyT1);
        this.details.strength = entry.optInt(this.keyP2);
        this.details.agility = entry.optInt(this.keyP3);
        this.details.intellect = entry.optInt(this.keyA2);
        this.details.vitality = entry.optInt(this.keyA3);
        this.details.spirit = entry.optInt(this.keyA4);
        this.details.armor = entry.optInt(this.keyA5);
        this.details.attack = entry.optInt(this.keyA6);
        this.details.magic = entry.optInt(this.keyA7);
        this.details.magicDefense = entry.optInt(this.keyA8);
        this.details.hitRate = entry.optInt(this.keyA9);
        this.details.moveSpeed = entry.optInt(this.keyT3);
        this.details.sub = entry.optInt(this.keyT4);
        return true;
    }

    /**
     * Null before the first successful parse; otherwise the object built by the latest one.
     */
    public GameState getDetails() {
        return this.details;
    }

    /**
     * Returns the field itself, so callers see and change the same list.
     */
    public ArrayList getEntries() {
        return this.entries;
    }
}
