/*
 * Parses reply 707 into a time and a player id, both defaulting to 0 when absent. It first lets
 * BaseReplyMessage parse the same payload.
 */
package com.drabevex.eos.net.response;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseTimeData707 extends BaseReplyMessage {

   final private String timeKey = "I1";
   final private String playerIdKey = "P1";

   public long time;
   public int playerId;

   @Override
   public int getHeadCode() {
      return 707;
   }

   @Override
   protected boolean parseData(String data) throws JSONException {
      // Its return value is ignored; the result depends only on data being non-null.
      super.parseData(data);

      boolean result = false;
      if (data != null) {
         result = true;

         JSONObject json = new JSONObject(data);
         JSONObject dataJSON = json.optJSONObject("Data");
         time = dataJSON.optLong(timeKey);
         playerId = dataJSON.optInt(playerIdKey);
      }

      return result;
   }
}
