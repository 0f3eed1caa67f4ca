/*
 * Parses reply 749: R1 is required, A1 defaults to 0, and an Item is built only when the I1 object
 * is present.
 */
package com.drabevex.eos.net.response;

import org.json.JSONException;
import org.json.JSONObject;

import com.drabevex.eos.common.Item;

public class ResponseItemDetail749 extends MessageBase {

   public boolean enabled;
   public int amount;
   public Item item;

   final private String enabledKey = "R1";
   final private String amountKey = "A1";
   final private String itemKey = "I1";

   @Override
   public int getHeadCode() {
      return 749;
   }

   @Override
   protected boolean parseData(String data) throws JSONException {
      if (data != null) {
         JSONObject json = new JSONObject(data).getJSONObject("Data");
         enabled = json.getBoolean(enabledKey);
         amount = json.optInt(amountKey);

         JSONObject itemJson = json.optJSONObject(itemKey);
         // When I1 is absent, item keeps whatever it held before, which is null on a fresh
         // instance.
         if (itemJson != null) {
            item = new Item();
            item.readFromJson(itemJson);
         }
         return true;
      }
      return false;
   }
}
