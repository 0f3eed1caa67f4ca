package com.drabevex.eos.net.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends one name string under key N1 with head code 206; buildData writes that key and returns the
 * same payload object.
 */
public class AccountNameRequest extends BaseRequest {
    private final String nameKey = "N1";

    private String name;

    public AccountNameRequest(String name) {
        this.name = name;
    }

    @Override
    protected int getHeadCode() {
        return 206;
    }

    @Override
    protected JSONObject buildData(JSONObject data) throws JSONException {
        // org.json's put removes a key when given null, so a null name leaves N1 out of the
        // payload.
        data.put(nameKey, name);
        return data;
    }
}
