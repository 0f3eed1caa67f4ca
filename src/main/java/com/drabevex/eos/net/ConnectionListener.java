/*
 * Connection-state callback: SocketClient calls onDisconnected before each attempt, then
 * onConnectionChanged with the outcome.
 */
package com.drabevex.eos.net;

/**
 * @Filename ConnectionListener.java
 */
public interface ConnectionListener {
    void onConnectionChanged(boolean connected, String... params);
    void onDisconnected();

}
