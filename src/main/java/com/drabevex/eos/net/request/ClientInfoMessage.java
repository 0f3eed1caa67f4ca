/*
 * Request with head code 700 and no fields; buildData returns the payload unchanged.
 */
package com.drabevex.eos.net.request;

import org.json.JSONObject;

public class ClientInfoMessage extends BaseRequest {
    @Override
    protected int getHeadCode() {
        return 700;
    }

    @Override
    protected JSONObject buildData(JSONObject data) {
        return data;
    }
}
