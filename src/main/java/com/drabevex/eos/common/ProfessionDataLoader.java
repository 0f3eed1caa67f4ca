/*
 * Merges localized profession text from a JSON file into a caller-supplied SparseArray of
 * Inventory objects keyed by profession ID. Existing professions and grades are reused rather than
 * replaced. This lets it run before or after another loader that fills the same array, with each
 * loader setting only its own fields.
 */
package com.drabevex.eos.common;

import android.content.Context;
import android.util.SparseArray;

import com.drabevex.eos.common.model.Inventory;
import com.drabevex.eos.common.model.Slot;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfessionDataLoader extends JsonFileLoader {

	/**
	 * Shared with the caller and written in place.
	 */
	private SparseArray professions;

	public ProfessionDataLoader(Context context, SparseArray professions) {
		this.professions = professions;
		load(context, fileName);
	}

	private final String fileName = "ClientProfessionDataName.json";

	private final String professionIdKey = "ProfessionID";
	private final String professionNameKey = "ProfessionName";
	private final String professionLocalNameKey = "ProfessionLocalName";
	private final String gradeDefineKey = "GradeDefine";
	private final String gradeKey = "Grade";
	private final String gradeLocalNameKey = "GradeLocalName";
	private final String skillInfoKey = "SkillInfo";
	private final String skillLocalNameKey = "SkillLocalName";

	@Override
	protected void parseJson(String content) {
		try {
			JSONArray rootArray = new JSONObject(content).getJSONArray(rootKey);
			for (int i = 0; i < rootArray.length(); i++) {
				JSONObject json = rootArray.getJSONObject(i);
				// optInt gives 0 when ProfessionID is missing, so all such entries merge into key
				// 0.
				int code = json.optInt(professionIdKey);
				Inventory profession = (Inventory) professions.get(code);
				if (profession == null) {
					profession = new Inventory();
					professions.put(code, profession);
				}
				// version receives the same ProfessionID value that is used as the key.
				profession.version = json.optInt(professionIdKey);
				profession.title = json.optString(professionNameKey);
				profession.author = json.optString(professionLocalNameKey);

				JSONArray grades = json.optJSONArray(gradeDefineKey);
				for (int j = 0; grades != null && j < grades.length(); j++) {
					JSONObject gradeJSON = grades.getJSONObject(j);
					// getInt throws when Grade is missing, and the JSONException ends the whole
					// parse; professions already merged stay in the array.
					int level = gradeJSON.getInt(gradeKey);
					Slot grade = (Slot) profession.entries.get(level);
					if (grade == null) {
						grade = new Slot(profession);
						profession.entries.put(level, grade);
					}
					grade.level = gradeJSON.optInt(gradeKey);
					grade.label = gradeJSON.optString(gradeLocalNameKey);
				}
				JSONArray skills = json.optJSONArray(skillInfoKey);
				if (skills != null) {
					// The tags array is replaced, not merged, with one SkillLocalName per
					// SkillInfo element. Without SkillInfo the old tags remain.
					profession.tags = new String[skills.length()];
					for (int j = 0; j < skills.length(); j++) {
						JSONObject skillJSON = skills.getJSONObject(j);
						profession.tags[j] = skillJSON
								.optString(skillLocalNameKey);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
