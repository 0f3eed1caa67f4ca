/*
 * Reads the "root" array of CashShopProduct.json into a SparseArray of ItemInfo keyed by ID,
 * copying names, show-tag flags, whether a sale period has a Begin, and the Name of each entry in
 * the Product array.
 */
package com.drabevex.eos.common;

import android.content.Context;
import android.util.SparseArray;

import com.drabevex.eos.common.model.ItemInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductListParser extends JsonFileLoader {

	private final String fileName = "CashShopProduct.json";
	private SparseArray<ItemInfo> products;

	public ProductListParser(Context context) {
		products = new SparseArray<ItemInfo>();
		load(context, fileName);
	}
	
	public SparseArray<ItemInfo> getProducts() {
		return products;
	}

	@Override
	protected void parseJson(String jsonString) {

		JSONObject ProductList;
		try {
			ProductList = new JSONObject(jsonString);
			JSONArray root = ProductList.getJSONArray("root");
			for (int i = 0; i < root.length(); i++) {				
				JSONObject productObject = root.getJSONObject(i);
				ItemInfo product = new ItemInfo();
				product.internalName = productObject.getString("InternalName");
				product.title = productObject.getString("Name");
				product.shortName = productObject.optString("SimpleDesc");
				
				JSONObject showTag = productObject.getJSONObject("Layout").getJSONObject("ShowTag");
				// IsEvent, IsNew and IsHot go to active, enabled and special in that order; a
				// missing key throws JSONException, which ends parsing but keeps products already
				// put.
				product.active = showTag.getBoolean("IsEvent");
				product.enabled = showTag.getBoolean("IsNew");
				product.special = showTag.getBoolean("IsHot");
				
				// optString gives "" for a missing Begin, so visible is false whether Begin is
				// absent or empty.
				if (productObject.getJSONObject("Limitation").getJSONObject("Period").optString("Begin").length() == 0) {
					product.visible = false;
				} else {
					product.visible = true;					
				}
				
				JSONArray productItems = productObject.getJSONArray("Product");
				for (int j = 0; j < productItems.length(); j++) {
					JSONObject productItemsObject = productItems.getJSONObject(j);
					product.productNames.add(productItemsObject.getString("Name"));
				}
				
				// A repeated ID replaces the earlier product.
				products.put(productObject.getInt("ID"), product);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
