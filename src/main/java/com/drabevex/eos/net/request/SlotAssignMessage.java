/*
 * Sends a slot under P1 and an amount under A1, both ints, with head code 422.
 */
package com.drabevex.eos.net.request;

import org.json.JSONException;
import org.json.JSONObject;

public class SlotAssignMessage extends BaseRequest {
    private final String slotKey = "P1";
    private final String amountKey = "A1";

    private int slot;
    private int amount;

    public SlotAssignMessage(int slot, int amount) {
        this.slot = slot;
        this.amount = amount;
    }

    @Override
    protected int getHeadCode() {
        return 422;
    }

    @Override
    protected JSONObject buildData(JSONObject data) throws JSONException {
        // The slot goes under P1 here, not S1 as in SlotMessage, so the two slot requests do not
        // share a payload shape.
        data.put(slotKey, slot);
        data.put(amountKey, amount);
        return data;
    }
}
