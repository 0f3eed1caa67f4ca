/*
 * Parses reply 508 into a fractional amount and an integer count, both required inside Data.
 */
package com.drabevex.eos.net.response;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseTotals508 extends MessageBase {

   public double amount;
   public int count;

   final private String amountKey = "T1";
   final private String countKey = "R1";

   @Override
   public int getHeadCode() {
      return 508;
   }

   @Override
   protected boolean parseData(String data) throws JSONException {
      if (data != null) {
         JSONObject json = new JSONObject(data).getJSONObject("Data");
         // getDouble keeps any fraction, e.g. 12.7 arrives as 12.7.
         amount = json.getDouble(amountKey);
         // getInt throws JSONException if R1 is missing or not a number, which fails the whole
         // parse.
         count = json.getInt(countKey);
         return true;
      }
      return false;
   }
}
