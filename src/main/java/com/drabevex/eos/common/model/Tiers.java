package com.drabevex.eos.common.model;

/**
 * key0 to key11 hold the strings G0 to G11 and are static and not final, so all instances share
 * them and any code can reassign them.
 */
public class Tiers {
	public static String key6 = "G6";
	public int cost;
	public int maxLevel;
	public int reward;
	public static String key9 = "G9";
	public static String key8 = "G8";
	public static String key11 = "G11";
	public static String key2 = "G2";
	public static String key1 = "G1";
	public static String key7 = "G7";
	public int minLevel;
	public static String key4 = "G4";
	public int padding;
	public int height;
	public int weight;
	public static String key5 = "G5";
	public static String key10 = "G10";
	public int rows;
	public static String key3 = "G3";
	public int width;
	public int count;
	public int columns;
	public static String key0 = "G0";
	public int margin;

	/**
	 * Reads one stat set of an installed jewel, key0 to key11 in the tooltip's order: attack, hit,
	 * critical hit, evasion, HP, defence, penetration, critical evasion, CP, CP regeneration, PvP
	 * attack, PvP defence.
	 */
	public Tiers(org.json.JSONObject json) {
		width = json.optInt(key0);
		height = json.optInt(key1);
		padding = json.optInt(key2);
		margin = json.optInt(key3);
		columns = json.optInt(key4);
		rows = json.optInt(key5);
		maxLevel = json.optInt(key6);
		minLevel = json.optInt(key7);
		cost = json.optInt(key8);
		reward = json.optInt(key9);
		weight = json.optInt(key10);
		count = json.optInt(key11);
	}
}
