/*
 * Delayed step after a successful login. Unless the loading activity was marked forcedLogout in
 * the meantime, it starts MainActivity and finishes the loading activity.
 */
package com.drabevex.eos.app;

import android.content.Intent;

import com.drabevex.eos.util.LogUtil;

class StartMainRunnable implements Runnable {
	final LoginCallback listener;

	StartMainRunnable(LoginCallback o) {
		listener = o;
	}

	@Override
	public void run() {
		LogUtil.error("onSuccese", listener.activity.forcedLogout+"::");

		if (!listener.activity.forcedLogout) {
			LogUtil.error("startLogin", "onSuccese");
			Intent intent = new Intent(listener.activity, MainActivity.class);
			// FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing MainActivity
			// instance in the task.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			listener.activity.startActivity(intent);
			listener.activity.finish();
		}
	}
}
