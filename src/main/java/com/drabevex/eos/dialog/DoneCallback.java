/*
 * Listener for a popup's done button: it receives the popup's result and returns true to let the
 * popup dismiss.
 */
package com.drabevex.eos.dialog;

public interface DoneCallback {
	boolean onDone(Object result);
}
