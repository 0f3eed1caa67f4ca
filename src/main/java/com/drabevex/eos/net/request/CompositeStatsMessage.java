/*
 * Sends rank, bonus and score ints, a double power and a boolean flag under head code 507, with
 * one key for each.
 */
package com.drabevex.eos.net.request;

import org.json.JSONException;
import org.json.JSONObject;

public class CompositeStatsMessage extends BaseRequest {
    private final String rankKey = "R1";
    private final String bonusKey = "B2";
    private final String scoreKey = "S3";
    private final String powerKey = "P1";
    private final String flagKey = "I1";

    private int rank;
    private int bonus;
    private int score;
    private double power;
    private boolean active;

    public CompositeStatsMessage(int rank, int bonus, int score, double power, boolean active) {
        this.rank = rank;
        this.bonus = bonus;
        this.score = score;
        this.power = power;
        this.active = active;
    }

    @Override
    protected int getHeadCode() {
        return 507;
    }

    @Override
    protected JSONObject buildData(JSONObject data) throws JSONException {
        data.put(rankKey, rank);
        data.put(bonusKey, bonus);
        data.put(scoreKey, score);
        // A NaN or infinite power makes org.json's put throw JSONException, so buildData fails
        // before I1 is written.
        data.put(powerKey, power);
        // The boolean goes under I1, the key the id requests here use for ids, and is written as
        // JSON true or false.
        data.put(flagKey, active);
        return data;
    }
}
