/*
 * Loads ClientSharedStringTable.json into a map from each entry's InternalName to its message,
 * which GameDataManager.getLocalizedString reads.
 */
package com.drabevex.eos.common;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SharedStringTable extends JsonFileLoader {
    private final String fileName = "ClientSharedStringTable.json";
    private final String internalNameKey = "InternalName";
    private final String messageKey = "message";
    /**
     * Initialised before the constructor body calls load, so parseJson has a map to fill.
     */
    private HashMap stringMap = new HashMap();

    public SharedStringTable(Context context) {
        load(context, fileName);
    }

    public HashMap getStringMap() {
        return stringMap;
    }

    @Override
    protected void parseJson(String jsonString) {
        try {
            JSONObject dataObj = new JSONObject(jsonString);
            // A missing root array ends parsing with the map left empty.
            JSONArray stringsArray = dataObj.getJSONArray("root");

            for (int i = 0; i < stringsArray.length(); ++i) {
                JSONObject stringObj = stringsArray.getJSONObject(i);
                String key = stringObj.getString(internalNameKey);
                String message = stringObj.getString(messageKey);
                // A repeated InternalName keeps the later message. An entry missing either key
                // throws JSONException, which stops the loop and keeps only the entries read
                // before it.
                stringMap.put(key, message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
