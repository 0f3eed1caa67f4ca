/*
 * Parses reply 428 into an array of ProSkill values, one per element of the S1 list, and hands the
 * array to the shared UserDataManager through addSoulInfo. A null payload returns false. A missing
 * Data object or S1 list still returns true but leaves the user data untouched.
 */
package com.drabevex.eos.net.response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.common.model.ProSkill;

public class ResponseAcList428 extends MessageBase {

   final private String listKey = "S1";
   final private String typeKey = "T1";
   final private String rankKey = "A1";

   @Override
   public int getHeadCode() {
      return 428;
   }

   @Override
   protected boolean parseData(String json) throws JSONException {
      boolean result = true;
      if (json != null) {
         JSONObject task = new JSONObject(json);
         JSONObject object = task.optJSONObject("Data");
         if (object != null) {
            JSONArray slArray = object.optJSONArray(listKey);
            if (slArray != null) {
               // Sized to S1 up front so each index maps one-to-one to a list element; T1 and A1
               // default to 0 when absent.
               ProSkill[] skillList = new ProSkill[slArray.length()];
               int index = 0;
               while (slArray != null && index < slArray.length()) {
                  JSONObject item = slArray.getJSONObject(index);

                  int type = item.optInt(typeKey);
                  int rank = item.optInt(rankKey);
                  skillList[index] = new ProSkill(type, rank);

                  index++;
               }

               UserDataManager.getInstance().addSoulInfo(skillList);
            }
         }
      } else {
         result = false;
      }

      return result;
   }
}
