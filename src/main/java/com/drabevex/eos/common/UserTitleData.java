/*
 * The constructor starts loading ClientUserTitleData.json through the base class's load. parseJson
 * turns each entry of the root array into a SparseArray entry from its TitleID to its
 * TitleLocalName.
 */
package com.drabevex.eos.common;

import android.content.Context;
import android.util.SparseArray;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserTitleData extends JsonFileLoader {

	private final String fileName = "ClientUserTitleData.json";

	private final String idKey = "TitleID";
	private final String nameKey = "TitleLocalName";

	private SparseArray titles = new SparseArray();

	public UserTitleData(Context context) {
		load(context, fileName);
	}

	public SparseArray getTitles() {
		return titles;
	}

	@Override
	protected void parseJson(String json) {
		try {
			JSONObject root = new JSONObject(json);
			JSONArray items = root.getJSONArray("root");

			// A missing key or a non-integer TitleID throws and stops parsing, keeping the entries
			// read before it. A repeated id keeps the later name.
			for (int i = 0; i < items.length(); i++) {
				JSONObject titleObject = items.getJSONObject(i);
				titles.put(titleObject.getInt(idKey),
						titleObject.getString(nameKey));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
