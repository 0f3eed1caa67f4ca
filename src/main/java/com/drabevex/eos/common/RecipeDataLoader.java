/*
 * Adds recipes to professions already present in a shared SparseArray, matching each JSON entry to
 * a profession by name rather than by ID. Each recipe becomes a Squad stored in that profession's
 * squads under its RecipeID. The Squad holds training point pairs, learning cost, consumed items
 * and souls, and the dropped reward. Because matching uses profession titles, the array must
 * already hold Inventory entries with title set. RecipeNameLoader in turn relies on the squads
 * filled here.
 */
package com.drabevex.eos.common;

import android.content.Context;
import android.util.SparseArray;

import com.drabevex.eos.common.model.Inventory;
import com.drabevex.eos.common.model.ProSkill;
import com.drabevex.eos.common.model.Squad;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecipeDataLoader extends JsonFileLoader {

	private SparseArray professions;

	public RecipeDataLoader(Context context, SparseArray professions) {
		this.professions = professions;
		this.context = context;
		load(context, fileName);
	}

	private final String fileName = "MobileProfessionRecipeData.json";

	private final String recipeIdKey = "RecipeID";
	private final String recipeNameKey = "RecipeName";
	private final String recipeKindKey = "RecipeKind";
	private final String professionKey = "Profession";
	private final String pointKey = "Point";
	private final String trainingPointTableKey = "TrainingPointTable";
	private final String recommendKey = "Recommend";
	private final String probKey = "Prob";
	private final String learningConditionKey = "LearningCondition";
	private final String moneyKey = "Money";
	private final String consumeItemKey = "ConsumeItem";
	private final String nameKey = "Name";
	private final String idKey = "ID";
	private final String iconIdKey = "IconID";
	private final String amountKey = "Amount";
	private final String consumeSoulKey = "ConsumeSoul";
	private final String typeKey = "Type";
	private final String coolIdKey = "CoolID";
	private final String dropBlockKey = "DropBlock";
	private final String dropKey = "Drop";

	/**
	 * Passed to each ProSkill built from a ConsumeSoul entry.
	 */
	private Context context;

	@Override
	protected void parseJson(String content) {
		try {
			JSONArray rootArray = new JSONObject(content).getJSONArray(rootKey);
			for (int i = 0; i < rootArray.length(); i++) {
				JSONObject json = rootArray.getJSONObject(i);
				JSONObject professionJSON = json
						.getJSONObject(professionKey);
				String professionName = professionJSON
						.optString(nameKey);
				// stays null when no profession has this name
				Inventory profession = null;
				// A linear scan over all professions for each recipe; the first profession whose
				// title equals Profession.Name is used.
				for (int m = 0; m < professions.size(); m++) {
					Inventory candidate = (Inventory) professions.get(professions
							.keyAt(m));
					if (candidate.title.equals(professionName)) {
						profession = candidate;
						break;
					}
				}

				// Recipes for unknown professions are dropped without notice.
				if (profession == null) {
					continue;
				}
				Squad recipe = new Squad(profession);
				// minLevel copies profession.version, which the profession loaders set to the
				// profession ID.
				recipe.minLevel = profession.version;
				recipe.code = json.optInt(recipeIdKey);
				recipe.title = json.optString(recipeNameKey);
				recipe.description = json.optString(recipeKindKey);

				// The recipe is registered before its remaining fields are read. If a later
				// required key is missing, the JSONException leaves this partly filled recipe in
				// place and stops parsing all later entries. A duplicate RecipeID replaces the
				// earlier Squad.
				profession.squads.put(recipe.code, recipe);

				// priority comes from the Point inside the recipe's own Profession object.
				recipe.priority = professionJSON.optInt(pointKey);

				JSONObject train = json
						.getJSONObject(trainingPointTableKey);
				JSONArray trainArray = train.optJSONArray(recommendKey);
				for (int j = 0; trainArray != null && j < trainArray.length(); j++) {
					JSONObject trainJSON = trainArray.getJSONObject(j);
					int value = trainJSON.optInt(probKey);
					int level = trainJSON.optInt(pointKey);
					// Keyed by Prob with Point as the value, so Recommend rows that share a Prob
					// keep only the last Point. For example, rows (Prob 50, Point 3) and (Prob 50,
					// Point 5) leave 50 mapped to 5.
					recipe.counts.put(value, level);
				}

				// LearningCondition and its nested Profession are required, because getJSONObject
				// throws when they are missing. Money becomes minCount and the nested Point
				// becomes maxCount.
				JSONObject learnJSON = json
						.getJSONObject(learningConditionKey);
				recipe.minCount = learnJSON.optInt(moneyKey);
				JSONObject learnProfessionJSON = learnJSON
						.getJSONObject(professionKey);
				recipe.maxCount = learnProfessionJSON.optInt(pointKey);

				JSONArray consumeItems = json
						.optJSONArray(consumeItemKey);
				for (int j = 0; consumeItems != null && j < consumeItems.length(); j++) {
					JSONObject itemJSON = consumeItems.getJSONObject(j);
					Item item = new Item();
					// Each item's ID is stored in level; IconID goes to iconId and Amount to
					// count.
					item.level = itemJSON.optInt(idKey);
					item.iconId = itemJSON.optInt(iconIdKey);
					item.count = itemJSON.optInt(amountKey);
					recipe.requirements.add(item);
				}

				// maxLevel holds the CoolID value.
				recipe.maxLevel = json.optInt(coolIdKey);

				JSONArray consumeSouls = json
						.optJSONArray(consumeSoulKey);
				for (int j = 0; consumeSouls != null && j < consumeSouls.length(); j++) {
					JSONObject soulJSON = consumeSouls.getJSONObject(j);
					ProSkill skill = new ProSkill(soulJSON.optInt(amountKey), soulJSON.optString(typeKey), context);
					recipe.skills.add(skill);
				}

				// DropBlock and its Drop are required; their ID, IconID and Amount are written
				// into recipe.reward in place.
				JSONObject dropJSON = json.getJSONObject(dropBlockKey).getJSONObject(dropKey);
				recipe.reward.level = dropJSON.optInt(idKey);
				recipe.reward.iconId = dropJSON.optInt(iconIdKey);
				recipe.reward.count = dropJSON.optInt(amountKey);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
