/*
 * Parses reply 403. It reads four header integers from Data on every call. It then appends the
 * BagData items to bagItems only the first time a player id is seen with a non-zero item id.
 * bagItems and processedIds live on the instance, so repeated parses of the same object
 * accumulate.
 */
package com.drabevex.eos.net.response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.drabevex.eos.common.Item;

public class ResponseBagData403 extends MessageBase {

   public int amount;
   public int itemId;
   public int multiplier;
   public int playerId;

   final private String amountKey = "B1";
   final private String itemIdKey = "I1";
   final private String multiplierKey = "M1";
   final private String playerIdKey = "P1";
   final private String bagDataKey = "BagData";

   /**
    * Raw lists: bagItems holds Item objects and processedIds holds boxed player ids.
    */
   private ArrayList bagItems = new ArrayList();
   private ArrayList processedIds = new ArrayList();

   @Override
   public int getHeadCode() {
      return 403;
   }

   @Override
   protected boolean parseData(String data) throws JSONException {
      boolean result = false;

      if (data != null) {
         JSONObject json = new JSONObject(data).optJSONObject("Data");
         if (json != null) {
            result = true;
            amount = json.optInt(amountKey);
            itemId = json.optInt(itemIdKey);
            multiplier = json.optInt(multiplierKey);
            playerId = json.optInt(playerIdKey);

            // each player's bag data is only read once
            if (!processedIds.contains(playerId) && itemId != 0) {

               processedIds.add(playerId);

               JSONArray bag = json.optJSONArray(bagDataKey);
               int index = 0;
               while (index < bag.length()) {
                  JSONObject object = bag.optJSONObject(index);
                  Item item = new Item();
                  item.readFromJson(object);
                  bagItems.add(item);
                  index++;
               }
            }
         }
      }

      return result;
   }

   public ArrayList getBagItems() {
      return bagItems;
   }

   public ArrayList getProcessedIds() {
      return processedIds;
   }
}
