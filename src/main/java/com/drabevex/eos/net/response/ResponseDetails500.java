/*
 * Parses reply 500 into public fields, and copyTo then transfers them onto a GameState, so
 * parseData must run before copyTo. Data, S1, U3, U4, R1 and S2 are required and throw
 * JSONException when missing. U2 and F2 default to an empty string, and U5 and F4 default to 0.
 */
package com.drabevex.eos.net.response;

import org.json.JSONException;
import org.json.JSONObject;

import com.drabevex.eos.common.model.GameState;
import com.drabevex.eos.util.LogUtil;

public class ResponseDetails500 extends MessageBase {

   public int sessionId;
   public String title;
   public int typeId;
   public int subtypeId;
   public String flagText;
   public int roundId;
   public double amount;
   public int level;
   public int count;

   private final String sessionIdKey = "S1";
   private final String titleKey = "U2";
   private final String typeIdKey = "U3";
   private final String subtypeIdKey = "U4";
   private final String flagTextKey = "F2";
   private final String roundIdKey = "R1";
   private final String amountKey = "S2";
   private final String levelKey = "U5";
   private final String countKey = "F4";

   @Override
   public int getHeadCode() {
      return 500;
   }

   /**
    * Field names do not line up one-to-one: sessionId becomes maxStage, typeId becomes listSize,
    * roundId becomes level, level becomes width and count becomes height.
    */
   public void copyTo(GameState gameState) {
      gameState.maxStage = this.sessionId;
      gameState.name = this.title;
      gameState.listSize = this.typeId;
      gameState.nickname = this.flagText;
      gameState.level = this.roundId;
      gameState.ratio = this.amount;
      gameState.width = this.level;
      gameState.height = this.count;
      LogUtil.error(this, count + "::");
   }

   @Override
   protected boolean parseData(String data) throws JSONException {
      if (data != null) {
         JSONObject json = new JSONObject(data).getJSONObject("Data");
         this.sessionId = json.getInt(sessionIdKey);
         this.title = json.optString(titleKey);
         this.typeId = json.getInt(typeIdKey);
         this.subtypeId = json.getInt(subtypeIdKey);
         this.flagText = json.optString(flagTextKey);
         this.roundId = json.getInt(roundIdKey);
         // getDouble keeps fractions, so an S2 of 2.5 stays 2.5.
         this.amount = json.getDouble(amountKey);
         this.level = json.optInt(levelKey);
         this.count = json.optInt(countKey);

         return true;
      } else {
         return false;
      }
   }
}
