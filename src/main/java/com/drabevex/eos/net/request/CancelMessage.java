/*
 * Request with head code 113 and no fields; buildData hands back the payload unchanged.
 */
package com.drabevex.eos.net.request;

import org.json.JSONObject;

public class CancelMessage extends BaseRequest {
    @Override
    protected int getHeadCode() {
        return 113;
    }

    @Override
    protected JSONObject buildData(JSONObject data) {
        return data;
    }
}
