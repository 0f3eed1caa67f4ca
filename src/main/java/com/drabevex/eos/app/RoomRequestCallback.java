/*
 * Reply handler for the GoldRequest sent on room delete. It uses head code -1 and ignores the
 * reply.
 */
package com.drabevex.eos.app;

import com.drabevex.eos.net.MessageHandler;

import org.json.JSONObject;

class RoomRequestCallback implements MessageHandler {
    final RoomDeleteConfirmListener outer;

    RoomRequestCallback(RoomDeleteConfirmListener outer) {
        this.outer = outer;
    }

    @Override
    public int getHeadCode() {
        return -1;
    }

    @Override
    public void onMessage(JSONObject response) {
    }
}
