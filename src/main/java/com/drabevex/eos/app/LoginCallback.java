/*
 * Handles the login reply. On success it waits one second and then runs StartMainRunnable. An
 * error disconnects the shared socket client, and a failure passes the reply's count to the
 * loading activity.
 */
package com.drabevex.eos.app;

import android.os.Handler;

import com.drabevex.eos.net.ResultCallback;
import com.drabevex.eos.net.SocketClient;
import com.drabevex.eos.net.response.SettingsResponse;
import com.drabevex.eos.util.LogUtil;

class LoginCallback implements ResultCallback
{
	final LoadingActivity activity;

	LoginCallback(LoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object loadingResponse) {
		LogUtil.error("onSuccese", activity.forcedLogout+"::");

		// new Handler() binds to the looper of the calling thread, so this must run on a thread
		// that has one. forcedLogout is read again when the runnable fires, one second later.
		new Handler().postDelayed(new StartMainRunnable(LoginCallback.this), 1000);
	}

	@Override
	public void onError() {
		LogUtil.warn(this, "hanLogin-onError");
		// onError drops the socket connection.
		SocketClient.getInstance().disconnect();
	}

	@Override
	public void onFailure(Object loadingResponse) {
		LogUtil.warn(this, "hanLogin-onFail");
		SettingsResponse response = (SettingsResponse) loadingResponse;
		// The count from the failure reply is handed to onLoginFailed unchanged.
		activity.onLoginFailed(response.count);
	}
}
