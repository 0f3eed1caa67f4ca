/*
 * Parses reply 504, whose Data is an array rather than an object, into ParsedRecord items. A
 * missing array still returns true with no items.
 */
package com.drabevex.eos.net.response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.drabevex.eos.common.ParsedRecord;
import com.drabevex.eos.common.UserDataManager;

public class ResponseItemList504 extends MessageBase {

   public ArrayList items = new ArrayList();

   @Override
   public int getHeadCode() {
      return 504;
   }

   @Override
   protected boolean parseData(String data) throws JSONException {
      boolean result = false;
      
      if (data != null) {
         result = true;
         JSONObject json = new JSONObject(data);
         JSONArray objects = json.optJSONArray("Data");
         int index = 0;
         while (objects != null && index < objects.length()) {
            JSONObject object = objects.optJSONObject(index);
            ParsedRecord item = new ParsedRecord();
            item.readFromJson(object);
            // Set after readFromJson, so the current user info title wins over any label that call
            // set, and every record from one parse shares it.
            item.label = UserDataManager.getInstance().getUserInfo().title;
            items.add(item);
            index++;
         }
      }
      
      return result;
   }

}
