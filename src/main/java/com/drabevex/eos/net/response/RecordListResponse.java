/*
 * Parses a head-code 920 reply into Placement records, then sorts them by spanY through
 * RecordComparator. The list comes from Data's E1. Each element supplies cellX from T1, cellY from
 * E1, spanX from E2 and spanY from P2, all optional and defaulting to 0. An optional T2 array
 * fills coordinates with each of its elements' P1.
 */
package com.drabevex.eos.net.response;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.drabevex.eos.common.model.Placement;

public class RecordListResponse extends MessageBase
{
    private final String pointKey;

    private final String sortKey;

    private final String pageKey;

    private final String typeKey;

    private final String idsKey;

    private final String countKey;

    private final String listKey;

    public ArrayList records = new ArrayList();

    @Override
    public int getHeadCode()
    {
        return 920;
    }

    private void sortRecords()
    {
        if (this.records != null) {
            Collections.sort(this.records, new RecordComparator(this));
        }
    }

    public RecordListResponse()
    {
        this.listKey = "E1";

        this.typeKey = "T1";

        this.sortKey = "E1";

        this.countKey = "E2";

        this.pointKey = "P2";

        this.idsKey = "T2";

        this.pageKey = "P1";
    }

    @Override
    protected boolean parseData(String wholeJson) throws JSONException
    {
        boolean result = false;

        if (wholeJson != null)
        {
            result = true;

            JSONObject json = new JSONObject(wholeJson);
            JSONObject data = json.optJSONObject("Data");

            // A missing Data returns true before sortRecords runs, leaving records as they were.
            if (data == null) {
                return result;
            }
            JSONArray array = data.optJSONArray(this.listKey);

            for (int i = 0; (array != null) && (i < array.length()) && (result); i++) {
                JSONObject object = array.getJSONObject(i);

                Placement record = new Placement();
                record.cellX = object.optInt(this.typeKey);
                record.cellY = object.optInt(this.sortKey);
                record.spanX = object.optInt(this.countKey);
                record.spanY = object.optInt(this.pointKey);

                JSONArray jsonArray = object.optJSONArray(this.idsKey);
                if (jsonArray != null) {
                    // The coordinate array is sized to T2's length before filling, so each
                    // position maps to one element. When T2 is absent, coordinates is not assigned
                    // here.
                    record.coordinates = new int[jsonArray.length()];
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject obj = jsonArray.getJSONObject(j);
                        record.coordinates[j] = obj.optInt(this.pageKey);
                    }
                }
                this.records.add(record);
            }

            // Sorting runs once, after all records are added, so spanY values 7, 2, 5 end up
            // ordered 2, 5, 7.
            sortRecords();
        }
        return result;
    }
}
