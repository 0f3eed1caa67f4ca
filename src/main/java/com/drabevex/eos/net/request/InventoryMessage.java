/*
 * Builds an inventory payload under head code 518: a JSON array holding the defaultRatio of each
 * Preset in the list under I1, plus ten int fields under P1, P2, M1, M2, G1, J1, C1, C2, C3 and
 * S1.
 */
package com.drabevex.eos.net.request;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.drabevex.eos.common.model.Preset;

public class InventoryMessage extends BaseRequest {
    private final String itemsKey = "I1";
    private final String p1Key = "P1";
    private final String p2Key = "P2";
    private final String m1Key = "M1";
    private final String m2Key = "M2";
    private final String g1Key = "G1";
    private final String j1Key = "J1";
    private final String c1Key = "C1";
    private final String c2Key = "C2";
    private final String c3Key = "C3";
    private final String s1Key = "S1";
    /**
     * Written under J1; nothing shown changes it, so J1 is always 0.
     */
    private int extraCount = 0;

    /**
     * Raw list; each element must be a Preset, or the cast in buildData throws ClassCastException.
     */
    private List items;
    private int p1;
    private int p2;
    private int m1;
    private int m2;
    private int g1;
    private int c1;
    private int c2;
    private int c3;
    private int s1;

    public InventoryMessage(List items, int p2, int m1, int m2, int g1, int c1, int c2, int c3, int s1) {
        this.items = items;
        // P1 is fixed at 10 here; the constructor takes no value for it, so callers pass eight
        // ints starting at p2.
        this.p1 = 10;
        this.p2 = p2;
        this.m1 = m1;
        this.m2 = m2;
        this.g1 = g1;
        this.c1 = c1;
        this.c2 = c2;
        this.c3 = c3;
        this.s1 = s1;
    }

    @Override
    protected int getHeadCode() {
        return 518;
    }

    @Override
    protected JSONObject buildData(JSONObject data) throws JSONException {
        // A null list still yields I1 as an empty array, the same result as an empty list, so the
        // key is present either way.
        if (items != null) {
            JSONArray array = new JSONArray();
            for (Object preset : items) {
                // Array order follows list order; for example, presets with ratios 2 and 5 give
                // [2,5].
                array.put(((Preset) preset).defaultRatio);
            }
            data.put(itemsKey, array);
        } else {
            data.put(itemsKey, new JSONArray());
        }

        data.put(p1Key, p1);
        data.put(p2Key, p2);
        data.put(m1Key, m1);
        data.put(m2Key, m2);
        data.put(g1Key, g1);
        data.put(j1Key, extraCount);
        data.put(c1Key, c1);
        data.put(c2Key, c2);
        data.put(c3Key, c3);
        data.put(s1Key, s1);

        return data;
    }
}
