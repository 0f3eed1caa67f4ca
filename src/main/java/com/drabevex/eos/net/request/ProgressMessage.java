/*
 * Sends one int progress value under P1 with head code 712; buildData adds that key to the given
 * payload and returns the same object.
 */
package com.drabevex.eos.net.request;

import org.json.JSONException;
import org.json.JSONObject;

public class ProgressMessage extends BaseRequest {
    private final String progressKey = "P1";

    private int progress;

    public ProgressMessage(int progress) {
        this.progress = progress;
    }

    @Override
    protected int getHeadCode() {
        return 712;
    }

    @Override
    protected JSONObject buildData(JSONObject data) throws JSONException {
        data.put(progressKey, progress);
        return data;
    }
}
