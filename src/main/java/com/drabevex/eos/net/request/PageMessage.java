/*
 * Sends one int page under P1 with head code 706; RankMessage and ProgressMessage send the same
 * shape under codes 710 and 712.
 */
package com.drabevex.eos.net.request;

import org.json.JSONException;
import org.json.JSONObject;

public class PageMessage extends BaseRequest {
    private final String pageKey = "P1";

    private int page;

    public PageMessage(int page) {
        this.page = page;
    }

    @Override
    protected int getHeadCode() {
        return 706;
    }

    @Override
    protected JSONObject buildData(JSONObject data) throws JSONException {
        data.put(pageKey, page);
        return data;
    }
}
