/*
 * Request with head code 704 and no fields; buildData returns the payload unchanged.
 */
package com.drabevex.eos.net.request;

import org.json.JSONObject;

public class ResetMessage extends BaseRequest {
    @Override
    protected int getHeadCode() {
        return 704;
    }

    @Override
    protected JSONObject buildData(JSONObject data) {
        return data;
    }
}
