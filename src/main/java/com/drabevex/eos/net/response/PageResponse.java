/*
 * Parses a paged list reply (head code 703) into a flag, status, page number, total and a list of
 * Deck results. parseData only turns the body into the Data object, and parsePage does the field
 * work. parsePage is shared with ExtendedPageResponse, which differs only in how it fetches Data.
 * Each R1 element is converted by DataManager.toItem and kept only if its groupId is new to
 * results.
 */
package com.drabevex.eos.net.response;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.drabevex.eos.common.DataManager;
import com.drabevex.eos.common.model.Deck;
import com.drabevex.eos.util.LogUtil;

public class PageResponse extends MessageBase
{
    @Override
    public int getHeadCode()
    {
        return 703;
    }

    private final String flagKey;

    public int flagValue;

    private final String resultsKey;

    public ArrayList results = new ArrayList();

    private final String pageNoKey;

    public int pageNo;

    private final String totalKey;

    public int total;

    private final String statusKey;

    public int status;

    public PageResponse()
    {
        this.flagKey = "F1";

        this.statusKey = "S1";

        this.pageNoKey = "P1";

        this.totalKey = "T1";

        this.resultsKey = "R1";
    }

    @Override
    protected boolean parseData(String wholeJson) throws JSONException
    {
        boolean result = false;

        if (wholeJson != null) {
            JSONObject json = new JSONObject(wholeJson);
            // optJSONObject gives null for a missing Data, and parsePage turns that null into a
            // false result.
            JSONObject data = json.optJSONObject("Data");
            result = parsePage(data);
        }

        return result;
    }

    protected boolean parsePage(JSONObject data) throws JSONException {
        boolean result;
        if (data != null) {
            result = true;

            this.flagValue = data.optInt(this.flagKey);

            this.status = data.optInt(this.statusKey);

            this.pageNo = data.optInt(this.pageNoKey);
            // A negative page number is logged and clamped, so P1 = -3 is stored as 0; a missing
            // P1 already gives 0.
            if (this.pageNo < 0) {
                LogUtil.error(this, new StringBuilder().append("pageNo->").append(this.pageNo).toString());
                this.pageNo = 0;
            }
            this.total = data.optInt(this.totalKey);

            JSONArray array = data.optJSONArray(this.resultsKey);

            for (int i = 0; (array != null) && (i < array.length()) && (result); i++) {
                JSONObject object = array.getJSONObject(i);

                Deck item = DataManager.getInstance().toItem(object);
                // A null from toItem skips the element.
                if (item != null)
                {
                    // skip entries whose product group id is already in the list
                    boolean duplicate = false;
                    Iterator iterator = this.results.iterator();
                    while (iterator.hasNext())
                    {
                        Deck existing = (Deck)iterator.next();
                        // Each element triggers a linear scan, so n results cost about n²/2
                        // comparisons. For example, groupIds 5, 7, 5 keep [5, 7], because the
                        // first occurrence wins.
                        if (item.groupId != existing.groupId)
                            continue;
                        duplicate = true;
                        break;
                    }

                    if (!duplicate) {
                        this.results.add(item);
                    }
                }
            }
        } else {
            result = false;
        }
        return result;
    }
}
