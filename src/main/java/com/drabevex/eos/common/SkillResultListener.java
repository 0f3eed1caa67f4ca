/*
 * Handles loadSkillInfo's IdListResponse: it stores the ids as the children of the page at index,
 * then calls onDone. Later loadSkillInfo calls for that page answer at once.
 */
package com.drabevex.eos.common;

import com.drabevex.eos.common.model.Phase;
import com.drabevex.eos.net.response.IdListResponse;

/**
 * 스킬 정보와 관련된 결과 클래스
 */
class SkillResultListener implements com.drabevex.eos.net.ResultCallback {
	final UserDataManager owner;
	private final ResultCallback callback;

	SkillResultListener(UserDataManager owner, int index, ResultCallback callback) {
		this.owner = owner;
		this.index = index;
		this.callback = callback;
	}

	private final int index;

	@Override
	public void onError() {
	}

	@Override
	public void onSuccess(Object result) {
		IdListResponse resp = (IdListResponse) result;
		// If the pages were never loaded, nothing is stored and the callback is not called.
		if (UserDataManager.getInstance().getUserInfo().pages != null) {
			((Phase) UserDataManager.getInstance().getUserInfo().pages.get(index)).children = resp.ids;
			callback.onDone();
		}
	}

	@Override
	public void onFailure(Object result) {
	}
}
