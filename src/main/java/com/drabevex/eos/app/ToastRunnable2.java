/*
 * Shows the stored message as a long toast in the main activity when run; Android toasts are
 * normally shown from the UI thread.
 */
package com.drabevex.eos.app;

import android.widget.Toast;

class ToastRunnable2 implements Runnable {
    final MainActivity activity;
    private final String message;

    ToastRunnable2(final MainActivity activity, final String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }
}
