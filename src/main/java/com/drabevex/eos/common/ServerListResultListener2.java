/*
 * Handles loadServerList's response without reading it: it stamps lastSkillLoad, allowing 5
 * seconds of reuse, then pushes the manager's serverList to the DataSink.
 */
package com.drabevex.eos.common;

import com.drabevex.eos.net.ResultCallback;

/**
 * 서버 리스트와 관련된 결과 클래스
 */
class ServerListResultListener2 implements ResultCallback {

	final UserDataManager owner;

	ServerListResultListener2(UserDataManager owner) {
		this.owner = owner;
	}

	@Override
	public void onError() {
	}

	@Override
	public void onSuccess(Object result) {
		owner.lastSkillLoad = System.currentTimeMillis();
		owner.dataSink.onItemList(owner.serverList);
	}

	@Override
	public void onFailure(Object result) {
	}
}
