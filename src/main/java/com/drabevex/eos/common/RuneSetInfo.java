package com.drabevex.eos.common;

import org.json.JSONObject;

/**
 * Set bonus of a rune item: its set level and the attack and defence gains of the four steps.
 */
public class RuneSetInfo {
	public int level;
	public int atk1, atk2, atk3, atk4;
	public int def1, def2, def3, def4;

	public RuneSetInfo(JSONObject json) {
		level = json.optInt("L1");
		atk1 = json.optInt("A1");
		atk2 = json.optInt("A2");
		atk3 = json.optInt("A3");
		atk4 = json.optInt("A4");
		def1 = json.optInt("D1");
		def2 = json.optInt("D2");
		def3 = json.optInt("D3");
		def4 = json.optInt("D4");
	}
}
