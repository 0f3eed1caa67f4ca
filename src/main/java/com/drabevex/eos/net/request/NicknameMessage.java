/*
 * Sends one nickname string under N1 with head code 214, the same key AccountNameRequest uses with
 * code 206.
 */
package com.drabevex.eos.net.request;

import org.json.JSONException;
import org.json.JSONObject;

public class NicknameMessage extends BaseRequest {
    private final String nameKey = "N1";

    private String nickname;

    public NicknameMessage(String nickname) {
        this.nickname = nickname;
    }

    @Override
    protected int getHeadCode() {
        return 214;
    }

    @Override
    protected JSONObject buildData(JSONObject data) throws JSONException {
        data.put(nameKey, nickname);
        return data;
    }
}
