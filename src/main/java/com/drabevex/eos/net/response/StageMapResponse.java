/*
 * Parses a head-code 901 reply into a SparseArray of Phase objects keyed by column. The list sits
 * under Data's S1, and each element needs P1 for column, T1 for row and T2 for span. getInt throws
 * JSONException on any missing key, and phases stored before that element are kept.
 */
package com.drabevex.eos.net.response;

import android.util.SparseArray;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.drabevex.eos.common.model.Phase;

public class StageMapResponse extends MessageBase
{
    private final String listKey;

    public SparseArray stages = new SparseArray();

    private final String idKey;

    private final String turn2Key;

    private final String turnKey;

    public StageMapResponse()
    {
        this.listKey = "S1";

        this.idKey = "P1";
        this.turnKey = "T1";
        this.turn2Key = "T2";
    }

    @Override
    public int getHeadCode()
    {
        return 901;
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
                JSONArray array = data.optJSONArray(this.listKey);
                for (int i = 0; (array != null) && (i < array.length()) && (result); i++) {
                    JSONObject object = array.getJSONObject(i);

                    Phase phase = new Phase();
                    phase.column = object.getInt(this.idKey);
                    phase.row = object.getInt(this.turnKey);
                    phase.span = object.getInt(this.turn2Key);

                    // put replaces an existing key, so two elements with P1 3 leave only the later
                    // Phase under 3. A missing Data or S1 returns true and leaves stages empty.
                    this.stages.put(phase.column, phase);
                }
            }
        }
        return result;
    }
}
