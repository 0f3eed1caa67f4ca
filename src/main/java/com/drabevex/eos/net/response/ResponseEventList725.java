/*
 * Parses reply 725 into a player id, a total and a list of BattleEntry events read from the E1
 * array. Header fields are required, and the event list may be absent, in which case it stays
 * empty. Each event needs I1, T1, R1, E1 and I2. Any missing one aborts the parse with
 * JSONException and leaves the events already added in the list.
 */
package com.drabevex.eos.net.response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.drabevex.eos.common.model.BattleEntry;

public class ResponseEventList725 extends MessageBase {

   public int playerId;
   public int total;
   public ArrayList events = new ArrayList();

   final private String playerIdKey = "P1";
   final private String totalKey = "T1";
   final private String eventsKey = "E1";
   final private String eventIdKey = "I1";
   final private String eventTypeKey = "T1";
   final private String eventNameKey = "R1";
   /**
    * Event-level keys are read from each array element, so T1 and E1 there differ from the
    * top-level total and list keys.
    */
   final private String eventReasonKey = "E1";
   final private String eventCodeKey = "E2";
   final private String flagKey = "I2";

   @Override
   public int getHeadCode() {
      return 725;
   }

   @Override
   protected boolean parseData(String data) throws JSONException {
      boolean result = false;
      if (data != null) {
         result = true;

         JSONObject json = new JSONObject(data).getJSONObject("Data");
         playerId = json.getInt(playerIdKey);
         total = json.getInt(totalKey);

         JSONArray objects = json.optJSONArray(eventsKey);
         int index = 0;
         while (objects != null && index < objects.length()) {
            JSONObject object = objects.getJSONObject(index);
            BattleEntry event = new BattleEntry();
            event.id = object.getInt(eventIdKey);
            // T1 is the event title (shown as sender) and R1 its date.
            event.eventSender = object.getString(eventTypeKey);
            event.eventDate = object.getString(eventNameKey);
            event.remainingTime = object.getString(eventReasonKey);

            // A missing or non-integer E2 only prints a stack trace; code keeps its default and
            // parsing continues.
            try {
               event.code = object.getInt(eventCodeKey);
            } catch (Exception ex) {
               ex.printStackTrace();
            }
            event.opened = object.getBoolean(flagKey);

            events.add(event);
            index++;
         }

      }
      return result;
   }
}
