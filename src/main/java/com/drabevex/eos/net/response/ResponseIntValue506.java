/*
 * Parses reply 506 by reading the integer R1 from Data into value.
 */
package com.drabevex.eos.net.response;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseIntValue506 extends MessageBase {

   public int value;

   private final String valueKey = "R1";

   @Override
   public int getHeadCode() {
      return 506;
   }

   @Override
   protected boolean parseData(String data) throws JSONException {
      if (data != null) {
         // Throws JSONException when Data or R1 is missing; a null payload returns false with
         // value unchanged.
         value = new JSONObject(data).getJSONObject("Data").getInt(valueKey);
         return true;
      }
      return false;
   }
}
