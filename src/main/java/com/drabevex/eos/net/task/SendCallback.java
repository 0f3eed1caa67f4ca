/*
 * Handler holding its owning SendRequestTask; it reports head code -1 and ignores every message
 * passed to onMessage.
 */
package com.drabevex.eos.net.task;

import com.drabevex.eos.net.MessageHandler;

import org.json.JSONObject;

class SendCallback implements MessageHandler {

    final SendRequestTask owner;

    SendCallback(SendRequestTask owner) {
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
