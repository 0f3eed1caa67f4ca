/*
 * Listener for a popup's cancel button: it receives the popup's result and returns true to let the
 * popup dismiss.
 */
package com.drabevex.eos.dialog;

public interface CancelCallback {
	boolean onCancel(Object result);
}
