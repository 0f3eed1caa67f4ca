/*
 * Stores the title-list response in the manager; errors and failures are ignored.
 */
package com.drabevex.eos.common;

import com.drabevex.eos.net.ResultCallback;
import com.drabevex.eos.net.response.PairMapResponse;

/**
 * titleSparseArray를 설정하는 결과 클래스
 */
class ItemListResultListener implements ResultCallback {
	final UserDataManager owner;

	ItemListResultListener(UserDataManager owner) {
		this.owner = owner;
	}

	@Override
	public void onError() {
	}

	@Override
	public void onSuccess(Object result) {
		PairMapResponse resp = (PairMapResponse) result;
		// A non-empty array makes loadTitleList skip any further download.
		owner.titleSparseArray = resp.pairs;
	}

	@Override
	public void onFailure(Object result) {
	}
}
