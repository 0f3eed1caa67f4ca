/*
 * Parses reply 711 like the detailed order list but fills only label and posX of each Listing,
 * leaving the other fields at their defaults. P1 and T1 are required, and the O1 array is
 * optional.
 */
package com.drabevex.eos.net.response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.drabevex.eos.common.model.Listing;

public class ResponseOrderList711 extends MessageBase {

   public int playerId;
   public int total;
   public ArrayList orders = new ArrayList();

   final private String playerIdKey = "P1";
   final private String totalKey = "T1";
   final private String ordersKey = "O1";
   /**
    * Read from each order element: the inner O1 is the label string and the inner P1 the x
    * position, unlike the top-level keys of the same names.
    */
   final private String labelKey = "O1";
   final private String posXKey = "P1";

   @Override
   public int getHeadCode() {
      return 711;
   }

   @Override
   protected boolean parseData(String data) throws JSONException {
      boolean result = false;
      if (data != null) {
         result = true;

         JSONObject json = new JSONObject(data).getJSONObject("Data");
         playerId = json.getInt(playerIdKey);
         total = json.getInt(totalKey);

         JSONArray objects = json.optJSONArray(ordersKey);
         int index = 0;
         while (objects != null && index < objects.length()) {
            JSONObject object = objects.getJSONObject(index);
            Listing item = new Listing();
            item.label = object.getString(labelKey);
            item.posX = object.getInt(posXKey);

            orders.add(item);
            index++;
         }
      }
      return result;
   }
}
