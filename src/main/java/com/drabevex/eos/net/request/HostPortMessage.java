/*
 * Sends a host and a port, both as strings, under A1 and P1 with head code 3.
 */
package com.drabevex.eos.net.request;

import org.json.JSONException;
import org.json.JSONObject;

public class HostPortMessage extends BaseRequest {
    private final String hostKey = "A1";
    private final String portKey = "P1";

    private String host;
    private String port;

    public HostPortMessage(String host, String port) {
        this.host = host;
        this.port = port;
    }

    @Override
    protected int getHeadCode() {
        return 3;
    }

    @Override
    protected JSONObject buildData(JSONObject data) throws JSONException {
        data.put(hostKey, host);
        // The port stays a string, so the payload holds "8080" in quotes rather than the number
        // 8080.
        data.put(portKey, port);
        return data;
    }
}
