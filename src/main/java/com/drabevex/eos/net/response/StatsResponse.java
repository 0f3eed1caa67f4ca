/*
 * Parses a head-code 911 reply into match and win counts, a combo value and an int array of pages.
 * Data is required, while M1, M2 and C1 default to 0 when absent.
 */
package com.drabevex.eos.net.response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatsResponse extends MessageBase
{
    private final String comboKey;

    private final String matchKey;

    private final String pagesKey;

    public int[] pages;

    public int combo;

    public int matchCount;

    public int winCount;
    private final String winKey;

    @Override
    public int getHeadCode()
    {
        return 911;
    }

    public StatsResponse()
    {
        this.matchKey = "M1";
        this.winKey = "M2";

        this.comboKey = "C1";
        this.pagesKey = "P1";
    }

    @Override
    protected boolean parseData(String wholeJson)
            throws JSONException
    {
        boolean result = false;

        if (wholeJson != null) {
            result = true;

            JSONObject json = new JSONObject(wholeJson);
            JSONObject data = json.getJSONObject("Data");

            this.matchCount = data.optInt(this.matchKey);
            this.winCount = data.optInt(this.winKey);

            this.combo = data.optInt(this.comboKey);

            JSONArray array = data.optJSONArray(this.pagesKey);
            if (array != null) {
                // The array is sized to the list length, and each slot takes its element's P1, the
                // same key as the list itself. A missing P1 gives 0, so [{P1:4},{}] becomes [4,
                // 0].
                this.pages = new int[array.length()];

                for (int i = 0; (array != null) && (i < array.length()) && (result); i++) {
                    JSONObject object = array.getJSONObject(i);

                    this.pages[i] = object.optInt(this.pagesKey);
                }
            }
            else {
                // A missing list yields an empty array, so pages is not null after a successful
                // parse.
                this.pages = new int[0];
            }
        }

        return result;
    }
}
