/*
 * Dialog callback that ends the whole process with exit status 0 as soon as the dialog reports
 * done.
 */
package com.drabevex.eos.app;

import com.drabevex.eos.dialog.DoneCallback;

class ExitCallback implements DoneCallback {
	final LoadingActivity activity;

	ExitCallback(LoadingActivity a) {
		activity = a;
	}

	@Override
	public boolean onDone(Object data) {
		System.exit(0);
		return true;
	}
}
