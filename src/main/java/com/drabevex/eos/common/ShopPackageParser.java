/*
 * Builds Bundle2 packages, each with its Label list, from the "root" array of a JSON document.
 * They are kept in a SparseArray keyed by each entry's ID, which getItems returns.
 */
package com.drabevex.eos.common;

import android.content.Context;
import android.util.SparseArray;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.drabevex.eos.common.model.Bundle2;
import com.drabevex.eos.common.model.Label;

/**
 * Parses the "root" array of shop packages and keeps them by their id.
 */
public class ShopPackageParser extends JsonFileLoader {
	private final String fileName = "CashShopOption.json";
	private SparseArray packages;

	public ShopPackageParser(Context context) {
		load(context, fileName);
	}

	public SparseArray getItems() {
		return packages;
	}

	@Override
	protected void parseJson(String json) {
		// packages stays null until parseJson has run. Later parses add to the same map.
		if (packages == null) {
			packages = new SparseArray();
		}
		try {
			JSONArray jsonArray = new JSONObject(json).getJSONArray("root");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				Bundle2 shopPackage = new Bundle2();
				shopPackage.title = jsonObject.getString("InternalName");
				shopPackage.subtitle = jsonObject.optString("OptionDesc");
				// optInt yields 0 when Price is missing or not numeric.
				shopPackage.kind = jsonObject.optInt("Price");
				JSONArray gameItemArray = jsonObject.getJSONArray("GameItem");
				for (int j = 0; j < gameItemArray.length(); j++) {
					JSONObject gameItemObject = gameItemArray.getJSONObject(j);
					Label gameItem = new Label();
					gameItem.name = gameItemObject.getString("Name");
					gameItem.count = gameItemObject.getInt("Amount");
					shopPackage.items.add(gameItem);
				}
				// ID is read only here, after the labels are built. If it is missing, the parse
				// stops before this package is stored, and a repeated ID overwrites the earlier
				// package.
				packages.put(jsonObject.getInt("ID"), shopPackage);
			}
		} catch (JSONException e) {
			// Packages stored before the failure are kept.
			e.printStackTrace();
		}
	}
}
