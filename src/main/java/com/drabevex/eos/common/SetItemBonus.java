package com.drabevex.eos.common;

import org.json.JSONObject;

/**
 * One bonus tier of an item set, active from setLevel worn pieces on; also the shape of an item's
 * rune stat maxima. Stats use the keys G0 to G11, in the order of the jewel stats (Tiers).
 */
public class SetItemBonus {
	public int setLevel;
	public int att, hit, crihit, evasion, hp, def, penetration, crievasion, cp, cpreg, pvp1, pvp2;
	/** HTML text shown below the tier's stats. */
	public String description;

	public SetItemBonus(JSONObject json) {
		setLevel = json.optInt("L1");
		description = json.optString("X1");
		att = json.optInt("G0");
		hit = json.optInt("G1");
		crihit = json.optInt("G2");
		evasion = json.optInt("G3");
		hp = json.optInt("G4");
		def = json.optInt("G5");
		penetration = json.optInt("G6");
		crievasion = json.optInt("G7");
		cp = json.optInt("G8");
		cpreg = json.optInt("G9");
		pvp1 = json.optInt("G10");
		pvp2 = json.optInt("G11");
	}
}
