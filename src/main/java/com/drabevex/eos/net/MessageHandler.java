/*
 * Receiver of decoded server JSON, tied to the head code it answers.
 */
package com.drabevex.eos.net;

import org.json.JSONObject;

public interface MessageHandler {
    void onMessage(JSONObject jsonObject);

    int getHeadCode();
}
