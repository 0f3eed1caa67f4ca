/*
 * Sends one int rank under P1 with head code 710, the same payload shape as PageMessage and
 * ProgressMessage with a different code.
 */
package com.drabevex.eos.net.request;

import org.json.JSONException;
import org.json.JSONObject;

public class RankMessage extends BaseRequest {
    private final String rankKey = "P1";

    private int rank;

    public RankMessage(int rank) {
        this.rank = rank;
    }

    @Override
    protected int getHeadCode() {
        return 710;
    }

    @Override
    protected JSONObject buildData(JSONObject data) throws JSONException {
        data.put(rankKey, rank);
        return data;
    }
}
