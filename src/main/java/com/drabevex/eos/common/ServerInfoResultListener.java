/*
 * Handles the loadUserTitles response: it pushes the ResponseItemList504 items to the DataSink and
 * stores them in the user info. It then stamps lastItemLoad, which lets loadUserTitles reuse the
 * items for 15 seconds.
 */
package com.drabevex.eos.common;

import com.drabevex.eos.net.ResultCallback;
import com.drabevex.eos.net.response.ResponseItemList504;

/**
 * 아이템 리스트와 관련된 결과 클래스
 */
class ServerInfoResultListener implements ResultCallback {

	final UserDataManager owner;

	ServerInfoResultListener(UserDataManager owner) {
		this.owner = owner;
	}

	@Override
	public void onError() {
	}

	@Override
	public void onSuccess(Object result) {
		ResponseItemList504 resp = (ResponseItemList504) result;
		this.owner.dataSink.onServerList(resp.items);
		this.owner.userInfo.setItems(resp.items);
		this.owner.lastItemLoad = System.currentTimeMillis();
	}

	@Override
	public void onFailure(Object result) {
	}
}
