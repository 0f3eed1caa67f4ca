/*
 * Builds a payment payload under head code 304 from a route, a token, a session and a double
 * amount, with three optional int slots; which constructor is used decides whether the slots are
 * sent.
 */
package com.drabevex.eos.net.request;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentRequest extends BaseRequest {
    private final String routeKey = "R1";
    private final String tokenKey = "T1";
    private final String sessionKey = "T2";
    private final String amountKey = "M1";
    private final String flagKey = "I1";
    private final String slotOneKey = "A1";
    private final String slotTwoKey = "A2";
    private final String slotThreeKey = "A3";

    private String route;
    private String token;
    private String session;
    private double amount;
    private int slotOne;
    private int slotTwo;
    private int slotThree;
    /**
     * Set by the constructor, false for the four-argument form and true for the seven-argument
     * form, and never changed afterward.
     */
    private boolean hasSlots;

    public PaymentRequest(String route, String token, String session, double amount) {
        this.route = route;
        this.token = token;
        this.session = session;
        this.amount = amount;
        this.hasSlots = false;
    }

    /**
     * Use this form to send A1, A2 and A3; the four-argument form leaves the slots at 0 and does
     * not send them.
     */
    public PaymentRequest(String route, String token, String session, double amount, int slotOne, int slotTwo, int slotThree) {
        this.route = route;
        this.token = token;
        this.session = session;
        this.amount = amount;
        this.hasSlots = true;
        this.slotOne = slotOne;
        this.slotTwo = slotTwo;
        this.slotThree = slotThree;
    }

    @Override
    protected int getHeadCode() {
        return 304;
    }

    @Override
    protected JSONObject buildData(JSONObject data) throws JSONException {
        data.put(routeKey, route);
        data.put(tokenKey, token);
        data.put(sessionKey, session);
        // A NaN or infinite amount makes org.json throw JSONException before I1 or the slots are
        // written.
        data.put(amountKey, amount);
        // I1 is always present as a boolean, so the payload states whether A1 to A3 follow.
        data.put(flagKey, hasSlots);
        if(hasSlots) {
            data.put(slotOneKey, slotOne);
            data.put(slotTwoKey, slotTwo);
            data.put(slotThreeKey, slotThree);
        }

        return data;
    }
}
