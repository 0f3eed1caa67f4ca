/*
 * Carries two ints, a bet and a slot, under keys B1 and S1 with head code 748; both keys are
 * always written, zero values included.
 */
package com.drabevex.eos.net.request;

import org.json.JSONException;
import org.json.JSONObject;

public class BetSlotMessage extends BaseRequest {
    private final String b1Key = "B1";
    private final String s1Key = "S1";

    private int bet;
    private int slot;

    public BetSlotMessage(int bet, int slot) {
        this.bet = bet;
        this.slot = slot;
    }

    @Override
    protected int getHeadCode() {
        return 748;
    }

    @Override
    protected JSONObject buildData(JSONObject data) throws JSONException {
        data.put(b1Key, bet);
        data.put(s1Key, slot);

        return data;
    }
}
