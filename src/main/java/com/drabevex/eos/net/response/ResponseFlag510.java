/*
 * Parses reply 510 by reading the boolean R1 from Data into enabled.
 */
package com.drabevex.eos.net.response;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseFlag510 extends MessageBase {

   public boolean enabled;

   private final String flagKey = "R1";

   @Override
   public int getHeadCode() {
      return 510;
   }

   @Override
   protected boolean parseData(String data) throws JSONException {
      if (data != null) {
         // Throws JSONException if Data or R1 is missing; a null payload instead returns false
         // with enabled unchanged.
         enabled = new JSONObject(data).getJSONObject("Data").getBoolean(flagKey);
         return true;
      }
      return false;
   }
}
