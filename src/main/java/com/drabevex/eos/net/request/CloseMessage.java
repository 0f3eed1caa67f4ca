/*
 * Request with head code 511 and no fields; buildData returns the payload unchanged.
 */
package com.drabevex.eos.net.request;

import org.json.JSONObject;

public class CloseMessage extends BaseRequest {
    @Override
    protected int getHeadCode() {
        return 511;
    }

    @Override
    protected JSONObject buildData(JSONObject data) {
        return data;
    }
}
