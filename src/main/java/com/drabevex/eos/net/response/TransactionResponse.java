/*
 * Copies seven required values from the "Data" object into public fields: strings for "N1", "A1"
 * and "G1", and integers for the rest. Any missing key throws JSONException, and fields assigned
 * before it keep their new values.
 */
package com.drabevex.eos.net.response;

import org.json.JSONException;
import org.json.JSONObject;

public class TransactionResponse extends MessageBase {
    private final String keyN1 = "N1";
    private final String keyI1 = "I1";
    private final String keyJ1 = "J1";
    private final String keyL1 = "L1";
    private final String keyR1 = "R1";
    private final String keyA1 = "A1";
    private final String keyG1 = "G1";
    public String accountName;
    public int onlineStatus;
    public int characterJob;
    public int characterLevel;
    public String reference;
    public int resultCode;
    public String description;

    @Override
    public int getHeadCode() {
        return 205;
    }

    @Override
    protected boolean parseData(String data) throws JSONException {
        if (data == null) {
            return false;
        }
        JSONObject json = (new JSONObject(data)).getJSONObject("Data");
        this.accountName = json.getString(this.keyN1);
        this.onlineStatus = json.getInt(this.keyI1);
        this.characterJob = json.getInt(this.keyJ1);
        this.characterLevel = json.getInt(this.keyL1);
        this.reference = json.getString(this.keyA1);
        // "R1" is read after "A1", so a reply lacking "A1" leaves resultCode at its previous
        // value.
        this.resultCode = json.getInt(this.keyR1);
        this.description = json.getString(this.keyG1);
        return true;
    }
}
