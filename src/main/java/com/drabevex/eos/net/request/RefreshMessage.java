/*
 * Request with head code 515 and no fields; buildData returns the payload unchanged.
 */
package com.drabevex.eos.net.request;

import org.json.JSONObject;

public class RefreshMessage extends BaseRequest {
    @Override
    protected int getHeadCode() {
        return 515;
    }

    @Override
    protected JSONObject buildData(JSONObject data) {
        return data;
    }
}
