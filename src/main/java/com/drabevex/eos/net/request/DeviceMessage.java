/*
 * Sends a device string under D1 and a version number under D2 with head code 804.
 */
package com.drabevex.eos.net.request;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceMessage extends BaseRequest {
    private final String d1Key = "D1";
    private final String d2Key = "D2";

    private String device;
    /**
     * Version starts at 1 and no constructor or setter changes it, so D2 is always 1.
     */
    private int version = 1;

    public DeviceMessage(String device) {
        this.device = device;
    }

    @Override
    protected int getHeadCode() {
        return 804;
    }

    @Override
    protected JSONObject buildData(JSONObject data) throws JSONException {
        data.put(d1Key, device);
        data.put(d2Key, version);
        return data;
    }
}
