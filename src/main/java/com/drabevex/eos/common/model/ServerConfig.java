/*
 * Reads nine config values from short JSON keys and returns this for chaining.
 */
package com.drabevex.eos.common.model;

import org.json.JSONObject;

public class ServerConfig {
	public int coins;
	public int rating;
	public int chances;
	public int level;
	public String gameKey;
	public int weight;
	public String mode;
	public int multiplier;
	public int tier;


	/**
	 * The key pairs to read are: gameKey G1, mode M1, coins C1, rating R1, tier T2, level L1,
	 * multiplier M2, chances C2 and weight W1.
	 */
	private final String gameKeyName = "G1";
	private final String modeName = "M1";
	private final String coinsName = "C1";
	private final String ratingName = "R1";
	private final String tierName = "T2";
	private final String levelName = "L1";
	private final String multiplierName = "M2";
	private final String chancesName = "C2";
	private final String weightName = "W1";

	public ServerConfig parse(JSONObject obj) {
		// optString gives "" and optInt gives 0 for a missing key or a value that cannot be
		// coerced, so parse never throws on an incomplete object.
		gameKey = obj.optString(gameKeyName);
		mode = obj.optString(modeName);
		coins = obj.optInt(coinsName);
		rating = obj.optInt(ratingName);
		tier = obj.optInt(tierName);
		level = obj.optInt(levelName);
		multiplier = obj.optInt(multiplierName);
		chances = obj.optInt(chancesName);
		weight = obj.optInt(weightName);
		return this;
	}
}
