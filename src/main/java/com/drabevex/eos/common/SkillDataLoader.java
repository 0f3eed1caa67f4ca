/*
 * Enriches an existing list of Notice objects from MobileSkillData.json. Each JSON skill is
 * matched by SkillName to the first Notice with the same title, which then receives its id, icon
 * id, local name, description and first condition value. Notices without a matching JSON entry are
 * left untouched, and no Notices are added.
 */
package com.drabevex.eos.common;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.drabevex.eos.common.model.Notice;

public class SkillDataLoader extends JsonFileLoader {
	private ArrayList skillList;    
	private final String fileName = "MobileSkillData.json";
    private final String idKey = "ID";
    private final String skillNameKey = "SkillName";
    private final String iconIdKey = "IconID";
    private final String paramKey = "Param";
    private final String localNameKey = "SkillLocalName";
    private final String descriptionKey = "SkillDescription";
    private final String conditionKey = "Condition";

    public SkillDataLoader(Context context, ArrayList skillList) {
    	// Stored before load so parseJson has the list to update. It is the caller's list, such as
    	// the guild level list in GameDataManager.initSkillCache, and it is changed in place.
    	this.skillList = skillList;
        load(context, fileName);
    }

    @Override
    protected void parseJson(String jsonString) {
        try {
            JSONObject dataObj = new JSONObject(jsonString);
            JSONArray skillsArray = dataObj.getJSONArray("root");

            // Each skill scans the list from the start, so the work is the number of JSON entries
            // times the list size.
            for (int i = 0; i < skillsArray.length(); ++i) {
                JSONObject skillObj = skillsArray.getJSONObject(i);
                String skillName = skillObj.optString(skillNameKey);

                if (skillName != null) {
                	Iterator iterator = skillList.iterator();
                	
                	while (iterator.hasNext()) {
                		Notice skillInfo = (Notice) iterator.next();
                		                      		
                		// Matching is exact and case-sensitive on title, and only the first
                		// matching Notice is updated because of the break below.
                		if (skillName.equals(skillInfo.title)) {
                			// getInt throws JSONException when ID or IconID is missing or not a
                			// number. That ends parsing for all later skills, while updates
                			// already made stay.
                			skillInfo.category = skillObj.getInt(idKey);
                			skillInfo.priority = skillObj.getInt(iconIdKey);
                			skillInfo.title = skillName;
                			
                			// body and url keep values already set; only null ones take
                			// SkillLocalName and SkillDescription, which become empty strings when
                			// absent.
                			if (skillInfo.body == null) {
                				skillInfo.body = skillObj.optString(localNameKey);                				
                			}
                            
                            if (skillInfo.url == null) {                            	
                            	skillInfo.url = skillObj.optString(descriptionKey);
                            }                      

                            JSONArray conditionsArray = skillObj.optJSONArray(conditionKey);
                            
                            if (conditionsArray != null && conditionsArray.length() > 0) {
                            	// For example, Condition [{"Param":[500, 2]}] sets expireAt to
                            	// 500. An empty Param array throws and ends parsing.
                            	JSONObject conditionObj = conditionsArray.getJSONObject(0); // returns first
                            	JSONArray paramArray = conditionObj.optJSONArray("Param");
                            	if (paramArray != null) {
                            		skillInfo.expireAt = paramArray.getLong(0);
                            	}
                            }
                            
                            break;
                		}
                	}
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
