/*
 * Builds ShopItem objects from the "root" array of a JSON document and keeps them in a SparseArray
 * keyed by each entry's ID. The constructor passes the fixed file name to load, and parseJson
 * fills the map that getItems hands out.
 */
package com.drabevex.eos.common;

import android.content.Context;
import android.util.SparseArray;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.drabevex.eos.common.model.Label;
import com.drabevex.eos.common.model.ShopItem;

/**
 * Parses the "root" array of shop items and keeps them by their id.
 */
public class ShopItemParser extends JsonFileLoader {
	private final String fileName = "CashShopSoulJam.json";
	private SparseArray items;

	public ShopItemParser(Context context) {
		load(context, fileName);
	}

	public SparseArray getItems() {
		return items;
	}

	@Override
	protected void parseJson(String json) {
		// items stays null until parseJson has run, so getItems returns null before then. A later
		// parse adds to the same map instead of replacing it.
		if (items == null) {
			items = new SparseArray();
		}
		try {
			JSONArray jsonArray = new JSONObject(json).getJSONArray("root");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				ShopItem item = new ShopItem();
				// A missing ID, InternalName, Name, IconID or Layout flag throws and ends the
				// whole parse. The two description fields fall back to "" instead.
				item.serial = jsonObject.getInt("ID");
				item.internalName = jsonObject.getString("InternalName");
				item.name = jsonObject.getString("Name");
				item.description = jsonObject.optString("OptionDesc");
				item.text = jsonObject.optString("TooltipDesc");
				item.level = jsonObject.getInt("IconID");
				JSONObject layout = jsonObject.getJSONObject("Layout");
				item.isNew = layout.getBoolean("IsNew");
				item.isHot = layout.getBoolean("IsHot");
				JSONArray gameItemArray = jsonObject.getJSONArray("GameItem");
				for (int j = 0; j < gameItemArray.length(); j++) {
					JSONObject gameItemObject = gameItemArray.getJSONObject(j);
					Label gameItem = new Label();
					gameItem.name = gameItemObject.getString("Name");
					gameItem.count = gameItemObject.getInt("Amount");
					item.tags.add(gameItem);
				}
				// A repeated ID overwrites the earlier entry, so the last one in the array wins.
				items.put(item.serial, item);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
