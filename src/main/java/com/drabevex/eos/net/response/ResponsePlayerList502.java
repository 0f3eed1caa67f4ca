/*
 * Parses reply 502 into a player id, a total and ParsedRecord items built from the I1 array. P1
 * and T1 are required. A missing I1 leaves items empty while still returning true.
 */
package com.drabevex.eos.net.response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.drabevex.eos.common.ParsedRecord;

public class ResponsePlayerList502 extends MessageBase {

   public int playerId;
   public int total;
   public ArrayList items = new ArrayList();

   final private String playerIdKey = "P1";
   final private String totalKey = "T1";
   final private String itemsKey = "I1";

   @Override
   public int getHeadCode() {
      return 502;
   }

   @Override
   protected boolean parseData(String data) throws JSONException {
      boolean result = false;
      if (data != null) {
         result = true;

         JSONObject json = new JSONObject(data).getJSONObject("Data");
         playerId = json.getInt(playerIdKey);
         total = json.getInt(totalKey);

         JSONArray objects = json.optJSONArray(itemsKey);
         int index = 0;
         while (objects != null && index < objects.length()) {
            JSONObject object = objects.optJSONObject(index);
            ParsedRecord item = new ParsedRecord();
            // Each record reads its own fields from its element, and items keeps growing if the
            // same instance parses again.
            item.readFromJson(object);

            items.add(item);
            index++;
         }
      }
      return result;
   }
}
