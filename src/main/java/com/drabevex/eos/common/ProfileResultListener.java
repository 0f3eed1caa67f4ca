/*
 * Result listener for loadItemList: on success it copies the ResponseDetails500 into the
 * singleton's user info, which getUserInfo creates empty if none exists yet. Errors and failures
 * are ignored.
 */
package com.drabevex.eos.common;

import com.drabevex.eos.net.ResultCallback;
import com.drabevex.eos.net.response.ResponseDetails500;

/**
 * 응답 내용을 사용자 정보에 복사하는 결과 클래스
 */
class ProfileResultListener implements ResultCallback {
	final UserDataManager owner;

	ProfileResultListener(UserDataManager owner) {
		this.owner = owner;
	}

	@Override
	public void onError() {
	}

	@Override
	public void onSuccess(Object result) {
		ResponseDetails500 resp = (ResponseDetails500) result;
		resp.copyTo(UserDataManager.getInstance().getUserInfo());
	}

	@Override
	public void onFailure(Object result) {
	}
}
