/*
 * Reads a required "T1" code and an optional "S1" scale from "Data", then builds an Item from each
 * object of the optional "I1" array, each filled by Item.readFromJson. The items collect in an
 * internal list that getItems exposes.
 */
package com.drabevex.eos.net.response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.drabevex.eos.common.Item;

public class ItemListResponse2 extends MessageBase {
    private final String keyT1 = "T1";
    private final String keyS1 = "S1";
    private final String keyI1 = "I1";
    public int code;
    public int scale;
    /**
     * Created once and only appended to, so repeated parses on one instance accumulate items.
     */
    private ArrayList items = new ArrayList();

    @Override
    public int getHeadCode() {
        return 116;
    }

    @Override
    protected boolean parseData(String data) throws JSONException {
        if (data == null) {
            return false;
        }
        JSONObject json = (new JSONObject(data)).optJSONObject("Data");
        this.code = json.getInt(this.keyT1);
        // optInt gives 0 when "S1" is absent.
        this.scale = json.optInt(this.keyS1);
        JSONArray entries = json.optJSONArray(this.keyI1);
        if (null != entries) {
            for (int i = 0; i < entries.length(); i++) {
                JSONObject entry = entries.optJSONObject(i);
                Item one = new Item();
                one.readFromJson(entry);
                this.items.add(one);
            }
        }
        return true;
    }

    public ArrayList getItems() {
        return this.items;
    }
}
