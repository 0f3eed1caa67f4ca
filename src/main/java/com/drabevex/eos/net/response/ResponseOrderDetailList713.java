/*
 * Parses reply 713 into a player id, a total and a list of Listing rows from the O1 array, which
 * may be absent. Every listing field is read with a get call. One missing or mistyped key throws
 * JSONException and stops the parse, with earlier rows already in orders.
 */
package com.drabevex.eos.net.response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.drabevex.eos.common.model.Listing;

public class ResponseOrderDetailList713 extends MessageBase {

   public int playerId;
   public int total;
   public ArrayList orders = new ArrayList();

   final private String playerIdKey = "P1";
   final private String totalKey = "T1";
   final private String ordersKey = "O1";

   /**
    * These keys apply to each order element, so O1 and P1 here name the label and posX, not the
    * top-level list and player id.
    */
   final private String labelKey = "O1";
   final private String posXKey = "P1";
   final private String posYKey = "R1";
   final private String widthKey = "A1";
   final private String heightKey = "P2";
   final private String selectedKey = "I1";
   final private String textKey = "R2";

   @Override
   public int getHeadCode() {
      return 713;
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
            item.posY = object.getInt(posYKey);
            item.width = object.getInt(widthKey);
            item.height = object.getInt(heightKey);
            item.selected = object.getBoolean(selectedKey);
            item.text = object.getString(textKey);

            // orders keeps growing if the same instance parses again.
            orders.add(item);
            index++;
         }
      }
      return result;
   }
}
