/*
 * Reply handler with head code -1 that only logs that a reply arrived and ignores its content.
 */
package com.drabevex.eos.app;

import org.json.JSONObject;

class LoggingCallback implements com.drabevex.eos.net.MessageHandler {
    final ChattingFragment owner;


    LoggingCallback(ChattingFragment owner) {
        this.owner = owner;
    }

    @Override
    public int getHeadCode() {
        return -1;
    }

    @Override
    public void onMessage(JSONObject response) {
        com.drabevex.eos.util.LogUtil.warn(this, " receive complete ");
    }
}
