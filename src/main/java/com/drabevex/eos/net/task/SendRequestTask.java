/*
 * Runnable that, when run, serializes its CharacterMessage with toJsonString and sends it through
 * the shared SocketClient, using a SendCallback as the reply handler.
 */
package com.drabevex.eos.net.task;

import com.drabevex.eos.net.SocketClient;
import com.drabevex.eos.net.request.CharacterMessage;

class SendRequestTask implements Runnable {

    final ChatManager host;
    private final CharacterMessage request;

    SendRequestTask(ChatManager host, CharacterMessage request) {
        this.host = host;
        this.request = request;
    }

    @Override
    public void run() {
        SocketClient.getInstance().send(request.toJsonString(), new SendCallback(this));
    }
}
