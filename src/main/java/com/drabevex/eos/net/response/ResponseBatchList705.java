/*
 * Parses reply 705 into three header values and two lists of BatchEntry rows: P3 fills entries and
 * P4 fills extraEntries, and each row points back at this reply. The header fields are required,
 * while either list may be absent and then stays empty. Rows in entries carry id and time with
 * value left 0. Rows in extraEntries carry id and value with time left 0.
 */
package com.drabevex.eos.net.response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseBatchList705 extends MessageBase {

   public long batchId;
   public int batchType;
   public int total;

   public ArrayList<BatchEntry> entries = new ArrayList();
   public ArrayList<BatchEntry> extraEntries = new ArrayList();

   final private String batchIdKey = "P1";
   final private String batchTypeKey = "P2";
   final private String totalKey = "T1";
   final private String entriesKey = "P3";
   /**
    * Entry keys are read from each list element, so P1 and P2 there are distinct from the
    * batch-level P1 and P2.
    */
   final private String entryIdKey = "P1";
   final private String entryTimeKey = "P2";
   final private String extraEntriesKey = "P4";
   final private String entryValueKey = "I1";
   final private String extraEntryIdKey = "P1";

   @Override
   public int getHeadCode() {
      return 705;
   }

   @Override
   protected boolean parseData(String data) throws JSONException {
      boolean result = false;
      if (data != null) {
         result = true;

         JSONObject json = new JSONObject(data).getJSONObject("Data");
         batchId = json.getLong(batchIdKey);
         batchType = json.getInt(batchTypeKey);
         total = json.getInt(totalKey);

         JSONArray objects = json.optJSONArray(entriesKey);
         int index = 0;
         while (objects != null && index < objects.length()) {
            JSONObject object = objects.getJSONObject(index);
            BatchEntry entry = new BatchEntry(this);
            entry.id = object.getInt(entryIdKey);
            entry.time = object.getLong(entryTimeKey);
            entries.add(entry);
            index++;
         }

         objects = json.optJSONArray(extraEntriesKey);
         index = 0;
         // The lists only grow, so parsing twice on one instance appends both sets of rows.
         while (objects != null && index < objects.length()) {
            JSONObject object = objects.getJSONObject(index);
            BatchEntry entry = new BatchEntry(this);
            entry.id = object.getInt(extraEntryIdKey);
            entry.value = object.getInt(entryValueKey);
            extraEntries.add(entry);
            index++;
         }

      }
      return result;
   }
}
