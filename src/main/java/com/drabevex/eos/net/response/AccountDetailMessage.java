/*
 * Parses the reply with head code 303 into a set of single fields and a list of Item objects.
 * Because 303 is in MessageBase's masking switch, parseMessage passes the text through
 * GameUtil.maskWords before parseData sees it. parseData reads the required scalar keys from Data
 * first. It then builds one Item per entry of array A3, and then uses array A4 to add to those
 * same Items by position. A missing required key throws JSONException, which parseMessage catches
 * and turns into false.
 */
package com.drabevex.eos.net.response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.drabevex.eos.common.Item;

public class AccountDetailMessage extends MessageBase {
	
    private final String p1Key = "P1";
    private final String s1Key = "S1";
    private final String s2Key = "S2";
    private final String s4Key = "S4";
    private final String t1Key = "T1";
    private final String t2Key = "T2";
    private final String a1Key = "A1";
    private final String a2Key = "A2";
    private final String a3Key = "A3";
	private final String s3Key = "S3";
	private final String a4Key = "A4";
	
	private final String a1ItemKey = "A1";
	private final String d3Key = "D3";
	private final String i1Key = "I1";
	private final String r1Key = "R1";
	private final String p3Key = "P3";
	private final String s3ItemKey = "S3";
	private final String s4ItemKey = "S4";
	private final String g1Key = "G1";
	private final String g2Key = "G2";
	private final String g3Key = "G3";
	private final String i2Key = "I2";

    public int p1;
    public String senderName;
    public int mailType;
    public String sendDate;
    public String title;
    public String content;
    public long money;
    public int a2;
    public int sendDay;
	
    public int getHeadCode() {
        return code303;
    }

	/**
	 * The list is created once per message object, so parsing twice into the same instance appends
	 * to the earlier Items.
	 */
	public ArrayList items = new ArrayList();
    
    @Override
    protected boolean parseData(String data) throws JSONException { 
        boolean ok = false;
        if (data != null) {
            JSONObject dataObj = new JSONObject(data).getJSONObject(dataKey);
            p1 = dataObj.getInt(p1Key);
            senderName = dataObj.getString(s1Key);
            mailType = dataObj.getInt(s2Key);
            // S4 is read with optString, so unlike the other top-level keys a missing S4 does not
            // fail the parse.
            sendDate = dataObj.optString(s4Key);
            title = dataObj.getString(t1Key);
            content = dataObj.getString(t2Key);
            money = dataObj.getLong(a1Key);
            a2 = dataObj.getInt(a2Key);
            sendDay = dataObj.getInt(s3Key);
            
            JSONArray a3Obj = dataObj.optJSONArray(a3Key);
			// optJSONArray gives null for a missing or non-array A3, and the loop condition then
			// ends at once, leaving items empty.
			for (int i = 0; a3Obj != null && i < a3Obj.length(); i++) {
				JSONObject itemObj = a3Obj.getJSONObject(i);
				Item item = new Item();
				// readExtraJson runs before the fixed keys are copied, so for any field both
				// touch, the value from the key below wins.
				item.readExtraJson(itemObj);
				item.count = itemObj.getInt(a1ItemKey);
				item.rarity = itemObj.getInt(d3Key);
				item.level = itemObj.getInt(i1Key);
				item.power = itemObj.getInt(r1Key);
				item.p3Value = itemObj.getInt(p3Key);
				item.s3Value = itemObj.getInt(s3ItemKey);
				item.slot = itemObj.getInt(s4ItemKey);
				item.weight = itemObj.getInt(g1Key);
				item.price = itemObj.getInt(g2Key);
				item.sellPrice = itemObj.getInt(g3Key);
				item.i2Flag = itemObj.getBoolean(i2Key);
				items.add(item);
			}
			
			JSONArray a4Obj = dataObj.optJSONArray(a4Key);
			for (int i = 0; a4Obj != null && i < a4Obj.length(); i++) {
				JSONObject itemObj = a4Obj.getJSONObject(i);
				// A4 entry i updates the Item built from A3 entry i, so A4 must not have more
				// entries than A3. With 3 A3 entries, A4 entries 0 to 2 are used, and a fourth
				// would make items.get throw IndexOutOfBoundsException rather than JSONException.
				Item it = (Item)items.get(i);
				it.readFromJson(itemObj);
			}					
            ok = true;
        }
        return ok;
    }

}
