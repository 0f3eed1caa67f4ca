/*
 * Parses reply 414 into the id M1 and one Bag per element of the B1 array, appending each to bags.
 * Data, M1 and B1 are read with get calls, so a missing one throws JSONException. The per-bag
 * fields use optInt and default to 0.
 */
package com.drabevex.eos.net.response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.drabevex.eos.common.model.Bag;

public class ResponseBagList414 extends MessageBase {

   public long id;
   public ArrayList bags = new ArrayList();

   final private String idKey = "M1";
   final private String bagsKey = "B1";
   /**
    * The bag-level keys are looked up on each array element, so B1 and M1 here name different
    * fields than at the top level.
    */
   final private String levelKey = "I1";
   final private String expKey = "B1";
   final private String maxExpKey = "C1";
   final private String rankKey = "M1";
   final private String slotKey = "S1";
   final private String capacityKey = "I2";

   @Override
   public int getHeadCode() {
      return 414;
   }

   @Override
   protected boolean parseData(String data) throws JSONException {
      boolean result = false;

      if (data != null) {
         result = true;

         JSONObject json = new JSONObject(data).getJSONObject("Data");
         id = json.getLong(idKey);

         JSONArray objects = json.getJSONArray(bagsKey);
         int index = 0;
         while (index < objects.length()) {
            JSONObject obj = objects.optJSONObject(index);
            Bag bag = new Bag();
            bag.level = obj.optInt(levelKey);
            bag.exp = obj.optInt(expKey);
            bag.maxExp = obj.optInt(maxExpKey);
            bag.rank = obj.optInt(rankKey);
            bag.slot = obj.optInt(slotKey);
            bag.capacity = obj.optInt(capacityKey);

            bags.add(bag);
            index++;
         }
      }

      return result;
   }
}
