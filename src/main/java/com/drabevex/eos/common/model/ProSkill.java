/*
 * Links four skill types, 0 to 3, to the names HOPE, PURITY, COURAGE and WELL, along with a rank.
 * The constructors that take a Context also look up a localized title from string resources. The
 * first two constructors go from type to name, and the third goes from name to type.
 */
package com.drabevex.eos.common.model;

import android.content.Context;

import com.drabevex.eos.R;

public class ProSkill {
	public String skillName;
	public int skillType;
	public String skillTitle;
	public int rank;

	public ProSkill(int type, int level) {
		skillType = type;
		rank = level;
		// A type outside 0 to 3 leaves skillName null.
		switch (type) {
		case 0:
			skillName = "HOPE";
			break;
		case 1:
			skillName = "PURITY";
			break;
		case 2:
			skillName = "COURAGE";
			break;
		case 3:
			skillName = "WELL";
			break;
		}
	}

	public ProSkill(int type, int level, Context context) {
		skillType = type;
		rank = level;
		// A type outside 0 to 3 leaves both skillName and skillTitle null, and context is then
		// never read.
		switch (type) {
		case 0:
			skillName = "HOPE";
			skillTitle = context.getString(R.string.proskill_hope);
			break;
		case 1:
			skillName = "PURITY";
			skillTitle = context.getString(R.string.proskill_pure);
			break;
		case 2:
			skillName = "COURAGE";
			skillTitle = context.getString(R.string.proskill_bravery);
			break;
		case 3:
			skillName = "WELL";
			skillTitle = context.getString(R.string.proskill_peace);
			break;
		}
	}

	/**
	 * The constant-first equals also handles a null name. An unknown name leaves skillType at its
	 * default 0, the same value as HOPE, and skillTitle null.
	 */
	public ProSkill(int level, String name, Context context) {
		rank = level;
		skillName = name;
		if ("HOPE".equals(skillName)) {
			skillType = 0;
			skillTitle = context.getString(R.string.proskill_hope);
		} else if ("PURITY".equals(skillName)) {
			skillType = 1;
			skillTitle = context.getString(R.string.proskill_pure);
		} else if ("COURAGE".equals(skillName)) {
			skillType = 2;
			skillTitle = context.getString(R.string.proskill_bravery);
		} else if ("WELL".equals(skillName)) {
			skillType = 3;
			skillTitle = context.getString(R.string.proskill_peace);
		}
	}

}
