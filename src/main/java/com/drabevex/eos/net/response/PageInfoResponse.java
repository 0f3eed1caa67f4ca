/*
 * Parses a head-code 905 reply into a page number from Data's P1 and a total from R1. Both keys
 * are required, and a missing one throws JSONException. pageNo is set before total, so a missing
 * R1 leaves pageNo already updated.
 */
package com.drabevex.eos.net.response;

import org.json.JSONException;
import org.json.JSONObject;

public class PageInfoResponse extends MessageBase
{
    private final String pageNoKey;

    public int pageNo;

    private final String totalKey;

    public int total;

    @Override
    public int getHeadCode() {
        return 905;
    }

    public PageInfoResponse()
    {
        this.pageNoKey = "P1";

        this.totalKey = "R1";
    }

    @Override
    protected boolean parseData(String wholeJson) throws JSONException {
        if (wholeJson == null) {
            return false;
        }
        JSONObject json = new JSONObject(wholeJson);
        JSONObject data = json.getJSONObject("Data");

        this.pageNo = data.getInt(this.pageNoKey);

        this.total = data.getInt(this.totalKey);

        return true;
    }
}
