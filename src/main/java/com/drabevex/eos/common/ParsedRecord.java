package com.drabevex.eos.common;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A record read from json. The base data is read from the nested
 * object, the remaining fields from the record itself.
 */
public class ParsedRecord extends Item {
    /** The JSON fields. */
	public double listingId;
	public int saleState;
	public int secondsLeft;
	public int priority;
	public long totalPrice;
	public String label;

	/** Json keys. */
	private final String nestedKey    = "I1";
	private final String weightKey    = "T1";
	private final String countKey     = "S1";
	private final String levelKey     = "D1";
	private final String priorityKey  = "P1";
	private final String expireKey    = "P2";
	private final String labelKey     = "S2";

	/**
	 * Converts the json representation of the record to java.
	 * 
	 * @param json
	 *            The json object to read.
	 */
	@Override
	public void readFromJson(JSONObject json) {
		// If the nested object is missing, the base fields stay unset, the trace is printed, and
		// the record's own fields below are still read.
		try {
			JSONObject itemProps = json.getJSONObject(nestedKey);
			super.readFromJson(itemProps);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The opt getters never throw. A missing weight gives NaN, missing numbers give 0 and a
		// missing label gives "".
		listingId = json.optDouble(weightKey);
		saleState = json.optInt(countKey);
		secondsLeft = json.optInt(levelKey);
		priority = json.optInt(priorityKey);
		totalPrice = json.optLong(expireKey);
		label = json.optString(labelKey);
	}
}
