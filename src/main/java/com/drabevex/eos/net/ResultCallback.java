/*
 * Callback with three outcomes: error, success with a value, or failure.
 */
package com.drabevex.eos.net;

/**
 * @Filename ResultCallback.java
 */
public interface ResultCallback {
    void onError();

    void onSuccess(Object value);

    void onFailure(Object obj);
}
