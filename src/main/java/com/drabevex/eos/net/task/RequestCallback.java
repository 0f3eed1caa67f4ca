/*
 * Handler holding its owning ChatManager; it reports head code -1 and ignores every message passed
 * to onMessage.
 */
package com.drabevex.eos.net.task;

import com.drabevex.eos.net.MessageHandler;

import org.json.JSONObject;

class RequestCallback implements MessageHandler {

    final ChatManager owner;

    RequestCallback(ChatManager owner) {
        this.owner = owner;
    }

    @Override
    public int getHeadCode() {
        return -1;
    }

    @Override
    public void onMessage(JSONObject json) {
    }
}
