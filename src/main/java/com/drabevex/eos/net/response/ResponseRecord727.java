/*
 * Parses reply 727 into six required header fields plus one Deck read from the same Data object,
 * not a nested one. Any missing header key throws JSONException before the Deck is built. details
 * gains exactly one entry per successful call, so reusing the instance accumulates entries.
 */
package com.drabevex.eos.net.response;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import com.drabevex.eos.common.model.Deck;

public class ResponseRecord727 extends MessageBase {

   public long id;
   public String name;
   public int type;
   public String code;
   public String reason;
   public boolean flag;
   public ArrayList details = new ArrayList();

   final private String idKey = "I1";
   final private String nameKey = "T1";
   final private String typeKey = "I2";
   final private String codeKey = "C1";
   final private String reasonKey = "R1";
   final private String flagKey = "I3";

   @Override
   public int getHeadCode() {
      return 727;
   }

   @Override
   protected boolean parseData(String json) throws JSONException {
      if (json != null) {
         JSONObject task = new JSONObject(json);
         JSONObject object = task.getJSONObject("Data");
         id = object.getLong(idKey);
         name = object.getString(nameKey);
         type = object.getInt(typeKey);
         code = object.getString(codeKey);
         reason = object.getString(reasonKey);
         flag = object.getBoolean(flagKey);

         Deck detail = new Deck();

         // Given the whole Data object, so Deck sees the header keys too.
         detail.readFromJson(object);
         details.add(detail);

         return true;
      } else {
         return false;
      }
   }
}
