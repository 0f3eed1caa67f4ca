/*
 * Sends one int slot under S1 with head code 108; StateMessage writes the same key with code 109.
 */
package com.drabevex.eos.net.request;

import org.json.JSONException;
import org.json.JSONObject;

public class SlotMessage extends BaseRequest {
    private final String slotKey = "S1";

    private int slot;

    public SlotMessage(int slot) {
        this.slot = slot;
    }

    @Override
    protected int getHeadCode() {
        return 108;
    }

    @Override
    protected JSONObject buildData(JSONObject data) throws JSONException {
        data.put(slotKey, slot);
        return data;
    }
}
