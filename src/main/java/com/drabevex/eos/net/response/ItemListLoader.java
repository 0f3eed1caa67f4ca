/*
 * Reads two required integers from "Data" and turns each object in the optional "E1" array into an
 * Item through Item.readFromJson. Each Item is appended to a list that the caller passed to the
 * constructor, so the caller sees the new items through its own reference once parseData returns.
 */
package com.drabevex.eos.net.response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.drabevex.eos.common.Item;

public class ItemListLoader extends MessageBase {
    private final String keyT1 = "T1";
    private final String keyP1 = "P1";
    private final String keyE1 = "E1";
    public int code;
    public int pageCount;
    private ArrayList items;

    /**
     * Kept by reference and filled in place; it must not be null when "E1" has entries, because
     * parseData adds to it directly.
     */
    public ItemListLoader(ArrayList items) {
        this.items = items;
    }

    @Override
    public int getHeadCode() {
        return 224;
    }

    @Override
    protected boolean parseData(String data) throws JSONException {
        if (data == null) {
            return false;
        }
        JSONObject json = (new JSONObject(data)).optJSONObject("Data");
        this.code = json.getInt(this.keyT1);
        this.pageCount = json.getInt(this.keyP1);
        JSONArray entries = json.optJSONArray(this.keyE1);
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
}
