/*
 * Sends one int player value under P1 with head code 306; buildData adds only that key to the
 * payload it receives and returns.
 */
package com.drabevex.eos.net.request;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerMessage extends BaseRequest {
    private final String playerKey = "P1";

    private int player;

    public PlayerMessage(int player) {
        this.player = player;
    }

    @Override
    protected int getHeadCode() {
        return 306;
    }

    @Override
    protected JSONObject buildData(JSONObject data) throws JSONException {
        data.put(playerKey, player);
        return data;
    }
}
