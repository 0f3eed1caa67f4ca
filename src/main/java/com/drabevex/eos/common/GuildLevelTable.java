/*
 * Reads the guild level JSON when constructed and flattens it into a list of Notice objects, one
 * per skill name in each level's Reward. Each Notice carries the skill in title, the level in code
 * and the Exp value in timestamp. Levels without a skill list add nothing.
 */
package com.drabevex.eos.common;

import android.content.Context;

import com.drabevex.eos.common.model.Notice;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GuildLevelTable extends JsonFileLoader {
	private final String fileName = "GuildLevel.json";
	private final String levelKey = "Level";
	private final String expKey = "Exp";
	private final String skillListKey = "Skill List";
	private final String rewardKey = "Reward";
	private ArrayList levels = new ArrayList();
	
	public GuildLevelTable(Context context) {
		load(context, fileName);
	}
	
	public ArrayList getLevels() {
		return levels;
	}

	@Override
	protected void parseJson(String json) {
		try {
			JSONArray root = new JSONObject(json).getJSONArray("root");
			for (int i = 0; root != null && i < root.length(); i++) {
				JSONObject record = root.getJSONObject(i);
				
				// A record without a Reward object throws, ending the parse with earlier entries
				// kept.
				JSONObject rewardObject = record.getJSONObject(rewardKey);
				
				JSONArray skillList = rewardObject.optJSONArray(skillListKey);
				// Level and Exp are read again for each skill, so a missing one aborts on that
				// level's first skill.
				for (int j = 0; skillList != null && j < skillList.length(); j++) {
					Notice n = new Notice();
					n.title = skillList.getString(j);
					n.code = record.getInt(levelKey);
					n.timestamp = record.getLong(expKey);
					levels.add(n);
				}
			}
		} catch (JSONException e) {e.printStackTrace();}
	}
}
