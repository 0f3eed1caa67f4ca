/*
 * Sends an int id and an int slot under I1 and S1 with head code 111, plus an optional P1 value.
 */
package com.drabevex.eos.net.request;

import org.json.JSONException;
import org.json.JSONObject;

public class OptionalIdMessage extends BaseRequest {
    private final String idKey = "I1";
    private final String slotKey = "S1";
    private final String optionalKey = "P1";
    /**
     * -1 marks the value as absent; buildData omits P1 when it is -1, so -1 itself is never sent.
     */
    private int optionalValue = -1;

    private int id;
    private int slot;

    public OptionalIdMessage(int id, int slot, int optionalValue) {
        this.id = id;
        this.slot = slot;
        this.optionalValue = optionalValue;
    }

    @Override
    protected int getHeadCode() {
        return 111;
    }

    @Override
    protected JSONObject buildData(JSONObject data) throws JSONException {
        data.put(idKey, id);
        data.put(slotKey, slot);
        // For example, (5, 2, -1) gives {I1:5,S1:2}, while (5, 2, 0) also adds P1:0.
        if (optionalValue != -1)
            data.put(optionalKey, optionalValue);
        return data;
    }
}
