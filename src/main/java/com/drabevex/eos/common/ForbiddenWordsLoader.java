/*
 * Reads the "root" array of ForbiddenWords.json and keeps the Word of each entry whose Type is 0,
 * handed out as the live list by getWords.
 */
package com.drabevex.eos.common;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ForbiddenWordsLoader extends JsonFileLoader {

	private final String fileName = "ForbiddenWords.json";
	private final String typeKey = "Type";
	private final String wordKey = "Word";
	private final int forbiddenType = 0;
	private ArrayList words;

	public ForbiddenWordsLoader(Context context) {
		words = new ArrayList();
		words.clear();
		load(context, fileName);
	}
	
	public ArrayList getWords() {
		return words;
	}

	@Override
	protected void parseJson(String jsonString) {

		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(jsonString);
			JSONArray root = jsonObject.getJSONArray("root");
			for (int i = 0; i < root.length(); i++) {				
				JSONObject productObject = root.getJSONObject(i);
				
				// A missing Type or Word throws JSONException, which ends the loop but keeps the
				// words already added.
				if (productObject.getInt(typeKey) == forbiddenType) {
					String word = productObject.getString(wordKey);
					words.add(word);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
