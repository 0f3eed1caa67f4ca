/*
 * Handler holding its owning ChatEventTask; it reports head code -1 and ignores every message
 * passed to onMessage.
 */
package com.drabevex.eos.net.task;

import com.drabevex.eos.net.MessageHandler;

import org.json.JSONObject;

class AckCallback implements MessageHandler {

    final ChatEventTask parent;

    AckCallback(ChatEventTask owner) {
        this.parent = owner;
    }

    @Override
    public int getHeadCode() {
        return -1;
    }

    @Override
    public void onMessage(JSONObject json) {
    }
}
