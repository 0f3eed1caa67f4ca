/*
 * Reply handler with head code -1 that ignores every reply.
 */
package com.drabevex.eos.app;

import org.json.JSONObject;

class NoOpCallback implements com.drabevex.eos.net.MessageHandler {
    final ChattingFragment owner;


    NoOpCallback(ChattingFragment owner) {
        this.owner = owner;
    }

    @Override
    public int getHeadCode() {
        return -1;
    }

    @Override
    public void onMessage(JSONObject response) {
    }
}
