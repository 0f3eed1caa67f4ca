/*
 * Sends two strings, an id under I1 and a data value under D1, with head code 802.
 */
package com.drabevex.eos.net.request;

import org.json.JSONException;
import org.json.JSONObject;

public class NamedDataMessage extends BaseRequest {
    private final String idKey = "I1";
    private final String dataKey2 = "D1";

    private String id;
    private String data;

    public NamedDataMessage(String id, String data) {
        this.id = id;
        this.data = data;
    }

    @Override
    protected int getHeadCode() {
        return 802;
    }

    @Override
    protected JSONObject buildData(JSONObject data) throws JSONException {
        data.put(idKey, id);
        // this.data is needed because the parameter named data shadows the field; without it, the
        // payload object would be put into itself.
        data.put(dataKey2, this.data);
        return data;
    }
}
