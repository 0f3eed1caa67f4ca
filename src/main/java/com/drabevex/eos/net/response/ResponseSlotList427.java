package com.drabevex.eos.net.response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.drabevex.eos.common.Item;

public class ResponseSlotList427 extends MessageBase {

   public ArrayList<Item> items;

   public int[] itemKeys;

   private final String itemsKey = "I1";
   private final String countKey = "A1";
   private final String slotCountsKey = "S1";
   private final String slotCountKey = "B1";
   /**
    * Same key string as itemsKey, but read inside each S1 entry rather than from Data.
    */
   private final String slotKey = "I1";

   @Override
   public int getHeadCode() {
      return 427;
   }

   @Override
   protected boolean parseData(String json) throws JSONException {
      boolean result = false;
      if (json != null) {
         JSONObject task = new JSONObject(json);
         JSONObject object = task.getJSONObject("Data");
         if (object == null) {
            return true;
         }

         items = new ArrayList();
         JSONArray jsArray = object.getJSONArray(itemsKey);
         int index = 0;
         while (jsArray != null && index < jsArray.length()) {
            JSONObject item = jsArray.optJSONObject(index);
            Item userItem = new Item();
            userItem.readExtraJson(item);
            // A1 is read after readExtraJson, so it sets count last.
            userItem.count = item.optInt(countKey);
            items.add(userItem);
            index++;
         }

         // itemKeys is sized by items, and only that many S1 entries are read; extra S1 entries
         // are ignored.
         itemKeys = new int[items.size()];

         JSONArray slotsArray = object.getJSONArray(slotCountsKey);
         index = 0;
         // Entry i of S1 pairs with item i of I1: its B1 goes to itemKeys and its I1 to that
         // item's slot.
         while (slotsArray != null && index < items.size()) {
            JSONObject item = slotsArray.optJSONObject(index);
            itemKeys[index] = item.optInt(slotCountKey);
            ((Item) items.get(index)).slot = item.optInt(slotKey);
            index++;
         }

         result = true;
      }

      return result;
   }
}
