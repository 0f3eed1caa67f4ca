/*
 * Shows a fixed message as a long toast over the loading activity. Because it is a Runnable, it
 * can be posted to the UI thread.
 */
package com.drabevex.eos.app;

import android.widget.Toast;

class ToastRunnable implements Runnable {
	final LoadingActivity activity;
	private final String message;

	ToastRunnable(LoadingActivity activity, String m) {
		this.activity = activity;
		message = m;
	}

	@Override
	public void run() {
		Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
	}
}
