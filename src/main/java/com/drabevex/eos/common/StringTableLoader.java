/*
 * Reads ClientStringTable.json and copies each entry's message into the tag of every squad whose
 * description equals the entry's InternalName, across all professions in the given table. It only
 * fills existing Squad objects and adds nothing to the table.
 */
package com.drabevex.eos.common;

import android.content.Context;
import android.util.SparseArray;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.drabevex.eos.common.model.Inventory;
import com.drabevex.eos.common.model.Squad;

public class StringTableLoader extends JsonFileLoader {
    private final String fileName = "ClientStringTable.json";
    private final String internalNameKey = "InternalName";
    private final String messageKey = "message";
    private SparseArray unitTable;

    public StringTableLoader(Context context, SparseArray unitTable) {
        // Set before load so parseJson can walk it; the table belongs to the caller and is filled
        // in place.
        this.unitTable = unitTable;
        load(context, fileName);
    }

    @Override
    protected void parseJson(String jsonString) {
        try {
            JSONObject dataObj = new JSONObject(jsonString);
            JSONArray stringsArray = dataObj.getJSONArray("root");

            for (int i = 0; i < stringsArray.length(); ++i) {
                JSONObject stringObj = stringsArray.getJSONObject(i);
                // A missing InternalName gives an empty string, which matches any squad whose
                // description is empty.
                String key = stringObj.optString(internalNameKey);
                
                // Every string entry walks every profession and squad, so the work is entries
                // times total squads. All matching squads are updated, not just the first.
                for (int count = 0; count < unitTable.size(); count++) {
                	Inventory profession = (Inventory) unitTable.get(unitTable.keyAt(count));
                	                	
                	for (int rank = 0; rank < profession.squads.size(); rank++) {
                		Squad squad = (Squad) profession.squads.get(profession.squads.keyAt(rank));
                		                		
                		if (squad.description.equals(key)) {
                			// A later entry with the same InternalName overwrites the tag.
                			squad.tag = stringObj.optString(messageKey);
                		}
                	}
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
