/*
 * Handles loadServerInfo's UserDeviceMessage: it stores the countdown data and unread mail count
 * in the user info, tells every StatusObserver the new count and stamps lastServerLoad.
 */
package com.drabevex.eos.common;

import com.drabevex.eos.net.ResultCallback;
import com.drabevex.eos.net.response.UserDeviceMessage;

/**
 * 서버 정보와 관련된 결과 클래스
 */
class ServerListResultListener implements ResultCallback {
	final UserDataManager owner;

	ServerListResultListener(UserDataManager owner) {
		this.owner = owner;
	}

	@Override
	public void onError() {
	}

	@Override
	public void onSuccess(Object result) {
		UserDeviceMessage resp = (UserDeviceMessage) result;
		// Without user info nothing is stored and lastServerLoad stays old, so the next
		// loadServerInfo sends a request again.
		if (owner.userInfo != null) {
			owner.userInfo.setCountdown(resp.data);
			owner.userInfo.unreadMailCount = resp.unreadMailCount;
			for (StatusObserver observer : owner.observers) {
				observer.onUnreadMailChanged(resp.unreadMailCount);
			}
			owner.lastServerLoad = System.currentTimeMillis();
		}
	}

	@Override
	public void onFailure(Object result) {
	}
}
