/*
 * Reads the required integer "E1" from the "Data" object into state, and throws JSONException when
 * it is missing; null input returns false.
 */
package com.drabevex.eos.net.response;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusResponse extends MessageBase {
    private final String keyE1 = "E1";
    /**
     * These are public static and not final, so other code can reassign them; parseData reads none
     * of them.
     */
    public static int kindOne = 1;
    public static int kindTwo = 2;
    public static int kindThree = 3;
    public static int kindFour = 4;
    public static int kindFive = 5;
    public static int kindSix = 6;
    public static int kindSeven = 7;
    public static int rangeOne = 1000;
    public static int rangeTwo = 2000;
    public static int rangeThree = 3000;
    public int state;

    @Override
    public int getHeadCode() {
        return 223;
    }

    @Override
    protected boolean parseData(String data) throws JSONException {
        if (data == null) {
            return false;
        }
        JSONObject entry = (new JSONObject(data)).getJSONObject("Data");
        this.state = entry.getInt(this.keyE1);
        return true;
    }
}
