/*
 * Parses reply 921 into a Clock and stores it in the user info's byKey map under its hour field,
 * so a later reply with the same C1 replaces the earlier one. A missing Data object still returns
 * true.
 */
package com.drabevex.eos.net.response;

import org.json.JSONException;
import org.json.JSONObject;

import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.common.model.Clock;

public class ResponseCounterUpdate921 extends MessageBase {

   final private String counterIdKey = "C1";
   final private String counterValueKey = "R1";
   final private String timeKey = "T1";

   @Override
   public int getHeadCode() {
      return 921;
   }

   @Override
   protected boolean parseData(String data) throws JSONException {
      if (data != null) {
         JSONObject json = new JSONObject(data);
         JSONObject dataJSON = json.optJSONObject("Data");

         if (dataJSON != null) {
            Clock clock = new Clock();
            clock.hour = dataJSON.getInt(counterIdKey);
            clock.minute = dataJSON.getInt(counterValueKey);
            clock.second = dataJSON.getInt(timeKey);
            // Stamped with the local receipt time, not a value from the reply.
            clock.timestamp = System.currentTimeMillis();
            UserDataManager.getInstance().getUserInfo().byKey.put(clock.hour, clock);
         }

         return true;
      } else {
         return false;
      }
   }
}
