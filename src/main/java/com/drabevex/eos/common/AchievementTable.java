/*
 * Reads the achievement JSON named by fileName when constructed and turns each record of the root
 * array into an Achievement with its goals, stored by id, while tallying records per category.
 * filterByJob then sets visibleCount to the number of stored achievements and completableCount to
 * the category 7 tally. It takes one off both for each job-level achievement aimed at a job other
 * than the one matching the user's stage.
 */
package com.drabevex.eos.common;

import android.content.Context;
import android.util.SparseArray;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AchievementTable extends JsonFileLoader {
	private final String fileName = "ClientAchievement.json";
	private final String idKey = "AchievementID";
	private final String categoryKey = "Category";
	private final String pointKey = "AchievementPoint";
	private final String goalKey = "AchievementGoal";
	private final String quotaKey = "Quota";
	private final String typeKey = "Type";
	private final String param2Key = "Param2";
	
	/**
	 * Keyed by AchievementID, so a later record with the same id replaces the earlier one, though
	 * both were already added to the category tallies.
	 */
	private SparseArray achievements = new SparseArray();
	public int typeOneCount;
	public int typeTwoCount;
	public int typeThreeCount;
	public int typeFiveCount;
	public int typeSixCount;
	private int typeSevenCount;
	public int typeEightCount;
	public int typeNineCount;
	public int typeTenCount;
	public int completableCount;
	public int visibleCount;
	
	public AchievementTable(Context context) {
		load(context, fileName);
	}
	
	public SparseArray getAchievements() {
		return achievements;
	}
	
	@Override
	protected void parseJson(String json) {
		try {
			// A missing root, id, category or point throws JSONException, which ends the whole
			// parse and keeps the records stored so far.
			JSONArray root = new JSONObject(json).getJSONArray("root");
			for (int i = 0; i < root.length(); i++) {
				JSONObject record = root.getJSONObject(i);
				Achievement a = new Achievement(this);
				a.id = record.getInt(idKey);
				a.category = record.getInt(categoryKey);
				a.point = record.getInt(pointKey);
				
				JSONArray array = record.optJSONArray(goalKey);
				// Goals are optional: optJSONArray gives null when the key is absent or not an
				// array, leaving goals empty. Goals are keyed by array position, so key 0 is the
				// first one listed.
				for (int j = 0; array != null && j < array.length(); j++) {
					JSONObject o = array.getJSONObject(j);
					AchievementGoal g = new AchievementGoal(this);
					g.type = o.optString(typeKey);
					g.param2 = o.optString(param2Key);
					g.quota = o.optInt(quotaKey);
					a.goals.put(j, g);
				}
					
				// A category with no case here is still stored but counted in no tally.
				switch (a.category) {
				case 1:
					typeOneCount++;
					break;
				case 2:
					typeTwoCount++;
					break;
				case 3:
					typeThreeCount++;
					break;
				case 5:
					typeFiveCount++;
					break;
				case 6:
					typeSixCount++;
					break;
				case 7:
					typeSevenCount++;
					break;
				case 8:
					typeEightCount++;
					break;
				case 9:
					typeNineCount++;
					break;
				case 10:
					typeTenCount++;
					break;
				}
				
				achievements.put(a.id, a);
			}
		} catch (JSONException e) {e.printStackTrace();}
	}
	
	public void filterByJob() {
		// Both counts restart from their bases on each call, so calling again after the user's
		// stage changes does not subtract twice.
		visibleCount = achievements.size();
		completableCount = typeSevenCount;
		// Job level achievements of other jobs than the user's are not counted.
		for (int i = 0; i < achievements.size(); i++) {
			Achievement a = (Achievement)achievements.get(achievements.keyAt(i));
			// Only category 7 achievements with exactly one goal, of type LEVEL_JOB, can be
			// excluded.
			if (a == null || 7 != a.category)
				continue;
			if (a.goals.size() != 1)
				continue;
			AchievementGoal g = (AchievementGoal)a.goals.get(0);
			if (!"LEVEL_JOB".equals(g.type))
				continue;
			// Each stage value maps to one job name; for stage 2 a goal naming JobType.ROGUE takes
			// one off both counts. A stage with no case changes nothing.
			switch ((UserDataManager.getInstance().getUserInfo()).stage) {
			case 5:
				if (!"JobType.ARCHER".equals(g.param2)) {
					completableCount--;
					visibleCount--;
				}
				break;
			case 2:
				if (!"JobType.GUARDIAN".equals(g.param2)) {
					completableCount--;
					visibleCount--;
				}
				break;
			case 1:
				if (!"JobType.ROGUE".equals(g.param2)) {
					completableCount--;
					visibleCount--;
				}
				break;
			case 3:
				if (!"JobType.SORCERESS".equals(g.param2)) {
					completableCount--;
					visibleCount--;
				}
				break;
			case 6:
				if (!"JobType.WARLOCK".equals(g.param2)) {
					completableCount--;
					visibleCount--;
				}
				break;
			case 4:
				if (!"JobType.WARRIOR".equals(g.param2)) {
					completableCount--;
					visibleCount--;
				}
				break;
			}
		}
	}
}
