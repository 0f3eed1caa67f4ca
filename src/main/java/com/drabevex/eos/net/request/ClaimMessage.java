/*
 * Request with head code 413 and no fields; buildData returns the payload unchanged.
 */
package com.drabevex.eos.net.request;

import org.json.JSONObject;

public class ClaimMessage extends BaseRequest {
    @Override
    protected int getHeadCode() {
        return 413;
    }

    @Override
    protected JSONObject buildData(JSONObject data) {
        return data;
    }
}
