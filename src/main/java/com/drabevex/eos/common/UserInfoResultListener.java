/*
 * Handles loadUserInfo's StageMapResponse: it stores the stages as the user info's pages and hands
 * them to the caller's onTitles. Later loadUserInfo calls return those pages without a request.
 */
package com.drabevex.eos.common;

import com.drabevex.eos.net.response.StageMapResponse;

/**
 * 사용자 정보와 관련된 결과 클래스
 */
class UserInfoResultListener implements com.drabevex.eos.net.ResultCallback {

	final UserDataManager owner;
	private final ResultCallback callback;

	UserInfoResultListener(UserDataManager owner, ResultCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onError() {
	}

	@Override
	public void onSuccess(Object result) {
		StageMapResponse resp = (StageMapResponse) result;
		this.owner.userInfo.pages = resp.stages;
		callback.onTitles(this.owner.userInfo.pages);
	}

	@Override
	public void onFailure(Object result) {
	}
}
