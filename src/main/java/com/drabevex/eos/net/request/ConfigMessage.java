/*
 * Request with head code 400 and no fields; buildData returns the payload unchanged.
 */
package com.drabevex.eos.net.request;

import org.json.JSONObject;

public class ConfigMessage extends BaseRequest {
    @Override
    protected int getHeadCode() {
        return 400;
    }

    @Override
    protected JSONObject buildData(JSONObject data) {
        return data;
    }
}
