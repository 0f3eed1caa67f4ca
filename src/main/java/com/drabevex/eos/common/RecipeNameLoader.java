/*
 * Sets the localized subtitle on recipes already stored in the shared profession array, matching
 * by RecipeID. Recipes are only looked up, never created, so names for recipes that were not
 * loaded earlier are ignored.
 */
package com.drabevex.eos.common;

import android.content.Context;
import android.util.SparseArray;

import com.drabevex.eos.common.model.Inventory;
import com.drabevex.eos.common.model.Squad;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecipeNameLoader extends JsonFileLoader {

	private SparseArray professions;

	public RecipeNameLoader(Context context, SparseArray professions) {
		this.professions = professions;
		load(context, fileName);
	}

	private final String fileName = "ClientProfessionRecipeDataName.json";

	private final String recipeIdKey = "RecipeID";
	private final String recipeLocalNameKey = "RecipeLocalName";

	@Override
	protected void parseJson(String content) {
		try {
			JSONArray rootArray = new JSONObject(content).getJSONArray(rootKey);
			for (int i = 0; i < rootArray.length(); i++) {

				JSONObject json = rootArray.getJSONObject(i);
				int code = json.optInt(recipeIdKey);
				// Every profession is checked, so a RecipeID present under several professions
				// gets the name on each of them.
				for (int j = 0; j < professions.size(); j++) {
					int professionCode = professions.keyAt(j);
					Inventory professionJSON = (Inventory) professions
							.get(professionCode);
					SparseArray squads = professionJSON.squads;
					Squad recipe = (Squad) squads.get(code);
					if (recipe != null) {
						// An entry without RecipeLocalName sets subtitle to the empty string.
						recipe.subtitle = json.optString(recipeLocalNameKey);
					}
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
