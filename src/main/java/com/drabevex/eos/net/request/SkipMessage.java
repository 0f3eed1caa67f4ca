/*
 * Request with head code 115 and no fields; buildData returns the payload unchanged.
 */
package com.drabevex.eos.net.request;

import org.json.JSONObject;

public class SkipMessage extends BaseRequest {
    @Override
    protected int getHeadCode() {
        return 115;
    }

    @Override
    protected JSONObject buildData(JSONObject data) {
        return data;
    }
}
