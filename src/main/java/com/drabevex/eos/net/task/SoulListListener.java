/*
 * Rebuilds owner.user.byId from a StatsResponse. The map is cleared, then key i gets a ProSkill
 * built from pages[i], for i from 0 to pages.length - 1. Errors and failures leave the map
 * untouched.
 */
package com.drabevex.eos.net.task;

import com.drabevex.eos.common.model.ProSkill;
import com.drabevex.eos.net.ResultCallback;
import com.drabevex.eos.net.response.StatsResponse;
import com.drabevex.eos.util.LogUtil;

class SoulListListener implements ResultCallback {
	final GameDataLoader owner;
	
	SoulListListener(GameDataLoader owner) {
		this.owner = owner;
	}

	@Override
	public void onError() {
	}

	@Override
	public void onSuccess(Object response) {
		StatsResponse info = (StatsResponse) response;
		owner.user.byId.clear();
		for(int i=0; i<info.pages.length; i++) {
			ProSkill pro = new ProSkill(i, info.pages[i], owner.context);
			owner.user.byId.put(i, pro);
		}
		LogUtil.error(this, "info.souls:" + owner.user.byId.size());
	}

	@Override
	public void onFailure(Object response) {
	}
}
