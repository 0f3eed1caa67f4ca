/*
 * Parses head code 301 replies into three required paging ints (C1, D1, M1) and a list of Options
 * built from array P1 inside Data. Each P1 entry must carry every key read below except S4, or
 * JSONException ends the parse. Options already added stay in courses in that case, and
 * parseMessage returns false.
 */
package com.drabevex.eos.net.response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.drabevex.eos.common.model.Options;

public class CourseListMessage extends MessageBase {

	private final String c1Key = "C1";
	private final String d1Key = "D1";
	private final String m1Key = "M1";
	private final String p1Key = "P1";
	/**
	 * Same text as p1Key: P1 names the array in Data and also an int field inside each array
	 * entry.
	 */
	private final String p1ListKey = "P1";
	private final String s1Key = "S1";
	private final String s2Key = "S2";
	private final String o1Key = "O1";
	private final String s4Key = "S4";
	private final String t1Key = "T1";
	private final String a1Key = "A1";
	private final String a2Key = "A2";
	private final String s3Key = "S3";

	public int currentPage;
	public int todaySendCount;
	public int maxPage;
	public ArrayList courses = new ArrayList();
	
	@Override
	public int getHeadCode() {
		return code301;
	}

	@Override
	protected boolean parseData(String data) throws JSONException {
		boolean ok = false;
		if (data != null) {			
			JSONObject dataObj = new JSONObject(data).getJSONObject(dataKey);
			currentPage = dataObj.getInt(c1Key);
			todaySendCount = dataObj.getInt(d1Key);
			maxPage = dataObj.getInt(m1Key);
			
			JSONArray p1Obj = dataObj.optJSONArray(p1Key);
            // A missing P1 leaves courses empty; the list lives with the object, so a second parse
            // into the same instance appends.
            for (int i = 0; p1Obj != null && i < p1Obj.length(); i++) {
				JSONObject itemObj = p1Obj.getJSONObject(i);
				Options opt = new Options();
				opt.width = itemObj.getInt(p1ListKey);
				opt.height = itemObj.getInt(s2Key);
				opt.label = itemObj.getString(s1Key);
				opt.visible = itemObj.getBoolean(o1Key);
				// Only S4 is optional in each entry; optString keeps a missing S4 from failing the
				// parse.
				opt.hint = itemObj.optString(s4Key);
				opt.placeholder = itemObj.getString(t1Key);
				opt.enabled = itemObj.getBoolean(a1Key);
				opt.required = itemObj.getBoolean(a2Key);
				opt.maxLength = itemObj.getInt(s3Key);
				courses.add(opt);
			}
            
            ok = true;
		}
		
		return ok;
	}
	
}
