/*
 * Builds a two-level category tree from the "root" array of CashShopCategory.json. parseJson seeds
 * a fixed New&Hot entry at key 0, adds each entry with no Parent as a top-level category keyed by
 * its Index, and files each entry with a Parent under the top-level category whose iconPath equals
 * it.
 */
package com.drabevex.eos.common;

import android.content.Context;
import android.util.SparseArray;

import com.drabevex.eos.common.model.Category;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryListParser extends JsonFileLoader {

	private final String fileName = "CashShopCategory.json";
	private SparseArray<Category> categories;

	public CategoryListParser(Context context) {
		// Created before load so the array exists when parseJson fills it.
		categories = new SparseArray<Category>();
		load(context, fileName);
	}
	
	public SparseArray<Category> getCategories() {
		return categories;
	}

	@Override
	protected void parseJson(String jsonString) {

		JSONObject CategoryList;
		try {
			CategoryList = new JSONObject(jsonString);
			JSONArray root = CategoryList.getJSONArray("root");

			Category newHot = new Category();
			newHot.count = 0;
			newHot.iconPath = "New&Hot";
			newHot.name = "New&Hot";
			categories.put(0, newHot);
			
			Category all = new Category();
			all.count = 0;
			all.iconPath = "all";
			all.name = "전체";
			newHot.entriesById.put(0, all);
			
			for (int i = 0; root != null && i < root.length(); i++) {				
				JSONObject categoryObject = root.getJSONObject(i);
				Category category = new Category();
				category.count = categoryObject.getInt("ID");
				category.iconPath = categoryObject.getString("InternalName");
				category.name = categoryObject.getString("Name");
				int index = categoryObject.getInt("Index");
				String parentStr = categoryObject.optString("Parent");
				
				// optString gives "" for a missing Parent, so absent and empty both mean top
				// level; each top-level category gets its own New&Hot child at key 0, and an Index
				// of 0 replaces the seeded New&Hot entry.
				if (parentStr == null || parentStr.length() == 0) {
					Category defaultEntry = new Category();
					defaultEntry.count = 0;
					defaultEntry.iconPath = "New&Hot";
					defaultEntry.name = "New&Hot";
					category.entriesById.put(0, defaultEntry);
					categories.put(index, category);
				} else {
					// Only top-level categories are searched, so a parent must come earlier in the
					// array and have no Parent itself; an entry whose parent isn't found is
					// dropped.
					for( int j = 0;  j < categories.size(); j++) {
						int key = categories.keyAt(j);
						Category cat = categories.get(key);
						if(parentStr.equals(cat.iconPath)) {
							cat.entriesById.put(index, category);
							break;
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
