package com.drabevex.eos.net.task;

import com.drabevex.eos.net.ResultCallback;
import com.drabevex.eos.net.response.TimeRangeMessage;

class UserInfoListener implements ResultCallback {
	final GameDataLoader owner;
	
	UserInfoListener(GameDataLoader owner) {
		this.owner = owner;
	}

	@Override
	public void onError() {
	}

	@Override
	public void onSuccess(Object response) {
		// Any other response type throws ClassCastException before any field is copied. onError
		// and onFailure are empty, so user fields keep their old values.
		TimeRangeMessage info = (TimeRangeMessage) response;
		owner.user.gold = info.d1;
		owner.user.exp = info.g1;
		owner.user.extraCount = info.a1;
		owner.user.diamond = info.d2;
		owner.user.score = info.g2;
		owner.user.playTime = info.a2;
		owner.user.lastTime = info.p1;
		owner.user.startTime = info.p2;
		owner.user.endTime = info.t1;
		owner.user.totalCount = info.t2;
	}

	@Override
	public void onFailure(Object response) {
	}
}
