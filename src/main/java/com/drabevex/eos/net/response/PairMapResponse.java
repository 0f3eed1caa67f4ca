/*
 * Parses a head-code 421 reply into a SparseIntArray that maps each element's I1 to its P1. The
 * list lives under P1 in Data, and each element's page is also under P1. A missing Data or list
 * returns true and leaves pairs empty.
 */
package com.drabevex.eos.net.response;

import android.util.SparseIntArray;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PairMapResponse extends MessageBase
{
    private final String pageKey;

    public SparseIntArray pairs = new SparseIntArray();

    private final String pairsKey;

    private final String idKey;

    public PairMapResponse()
    {
        this.pairsKey = "P1";

        this.idKey = "I1";
        this.pageKey = "P1";
    }

    @Override
    public int getHeadCode()
    {
        return 421;
    }

    @Override
    protected boolean parseData(String wholeJson)
            throws JSONException
    {
        boolean result = false;

        if (wholeJson != null) {
            result = true;
            JSONObject json = new JSONObject(wholeJson);
            JSONObject data = json.optJSONObject("Data");
            if (data != null) {
                JSONArray array = data.optJSONArray(this.pairsKey);
                for (int i = 0; (array != null) && (i < array.length()) && (result); i++) {
                    JSONObject object = array.getJSONObject(i);

                    int id = object.getInt(this.idKey);
                    int page = object.getInt(this.pageKey);

                    // put replaces an existing key, so for a repeated id the last element wins: I1
                    // 4 with P1 2 and then P1 9 leaves 4 mapped to 9.
                    this.pairs.put(id, page);
                }
            }
        }
        return result;
    }
}
