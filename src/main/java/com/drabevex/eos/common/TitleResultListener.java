/*
 * Handles loadProfile's ItemListResponse: it puts a fresh AchievementInfo on the user info, lets
 * GameDataManager fill it from the items and passes it to the DataSink. loadProfile then reuses it
 * without a request.
 */
package com.drabevex.eos.common;

import com.drabevex.eos.common.model.AchievementInfo;
import com.drabevex.eos.net.ResultCallback;
import com.drabevex.eos.net.response.ItemListResponse;

/**
 * 프로파일 정보와 관련된 결과 클래스
 */
class TitleResultListener implements ResultCallback {
	final UserDataManager owner;

	TitleResultListener(UserDataManager owner) {
		this.owner = owner;
	}

	@Override
	public void onError() {
	}

	@Override
	public void onSuccess(Object result) {
		ItemListResponse resp = (ItemListResponse) result;
		owner.userInfo.assetLoader = new AchievementInfo();
		GameDataManager.getInstance().loadAchievements(resp.items,
				owner.userInfo.assetLoader);
		owner.dataSink.onProfile(owner.userInfo.assetLoader);
	}

	@Override
	public void onFailure(Object result) {
	}
}
