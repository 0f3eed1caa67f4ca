/*
 * Builds a new SparseArray of Inventory objects keyed by profession ID from a JSON file of
 * profession requirements, and exposes it through getProfessions. Each GradeDefine element becomes
 * a Slot keyed by its grade level. The Slot carries the point cap and the user level, point and
 * money requirements. The same array can then be passed to the other loaders, which look up or
 * extend its entries.
 */
package com.drabevex.eos.common;

import android.content.Context;
import android.util.SparseArray;

import com.drabevex.eos.common.model.Inventory;
import com.drabevex.eos.common.model.Slot;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfessionRequirementLoader extends JsonFileLoader {

	private SparseArray professions;

	public ProfessionRequirementLoader(Context context) {
		// Must be set before load, because parseJson writes into it while the constructor is still
		// running.
		professions = new SparseArray();
		load(context, fileName);
	}

	public SparseArray getProfessions() {
		return professions;
	}

	private final String fileName = "ClientProfessionData.json";

	private final String professionIdKey = "ProfessionID";
	private final String professionNameKey = "ProfessionName";
	private final String professionTypeKey = "ProfessionType";
	private final String gradeDefineKey = "GradeDefine";
	private final String gradeKey = "Grade";
	private final String requirementKey = "Requirement";
	private final String userLevelKey = "UserLevel";
	private final String pointKey = "Point";
	private final String moneyKey = "Money";
	private final String maxPointKey = "MaxPoint";

	@Override
	protected void parseJson(String content) {
		try {
			JSONArray rootArray = new JSONObject(content).getJSONArray(rootKey);
			for (int i = 0; i < rootArray.length(); i++) {
				JSONObject json = rootArray.getJSONObject(i);
				int code = json.optInt(professionIdKey);
				Inventory profession = (Inventory) professions.get(code);
				if (profession == null) {
					profession = new Inventory();
					professions.put(code, profession);
				}
				profession.version = json.optInt(professionIdKey);
				profession.title = json.optString(professionNameKey);
				// description receives the ProfessionType string.
				profession.description = json.optString(professionTypeKey);

				JSONArray grades = json.optJSONArray(gradeDefineKey);
				for (int j = 0; grades != null && j < grades.length(); j++) {
					JSONObject gradeJSON = grades.getJSONObject(j);
					// A grade without Grade throws here, which stops parsing of this and all later
					// entries.
					int level = gradeJSON.getInt(gradeKey);
					Slot grade = (Slot) profession.entries.get(level);
					if (grade == null) {
						grade = new Slot(profession);
						profession.entries.put(level, grade);
					}
					grade.level = gradeJSON.optInt(gradeKey);
					// Field mapping: MaxPoint goes to cost; inside Requirement, UserLevel goes to
					// capacity, Point to rank and Money to timestamp.
					grade.cost = gradeJSON.optInt(maxPointKey);
					JSONObject requireJSON = gradeJSON
							.optJSONObject(requirementKey);
					// Without a Requirement object those three fields keep their earlier values,
					// which are the defaults for a newly created Slot.
					if (requireJSON != null) {
						grade.capacity = requireJSON.optInt(userLevelKey);
						grade.rank = requireJSON.optInt(pointKey);
						grade.timestamp = requireJSON.optInt(moneyKey);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
