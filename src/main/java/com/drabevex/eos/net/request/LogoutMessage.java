/*
 * Request with head code 104 and no fields; buildData returns the payload unchanged.
 */
package com.drabevex.eos.net.request;

import org.json.JSONObject;

public class LogoutMessage extends BaseRequest {
    @Override
    protected int getHeadCode() {
        return 104;
    }

    @Override
    protected JSONObject buildData(JSONObject data) {
        return data;
    }
}
