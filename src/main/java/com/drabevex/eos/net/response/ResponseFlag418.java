/*
 * Parses reply 418 by reading the boolean R1 from Data into enabled.
 */
package com.drabevex.eos.net.response;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseFlag418 extends MessageBase {

   public boolean enabled;

   final private String enabledKey = "R1";

   @Override
   public int getHeadCode() {
      return 418;
   }

   @Override
   protected boolean parseData(String data) throws JSONException {
      if (data != null) {
         // Throws JSONException if Data or R1 is missing; a null payload instead returns false
         // with enabled unchanged.
         enabled = new JSONObject(data).getJSONObject("Data").getBoolean(enabledKey);
         return true;
      }
      return false;
   }
}
