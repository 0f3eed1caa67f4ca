package com.drabevex.eos.net.task;

import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.net.response.KeyResponse;

class GoodsResponseTask implements Runnable {
	private final KeyResponse response;
	final GoodsResponseHandler owner;
	
	GoodsResponseTask(GoodsResponseHandler owner, KeyResponse response) {
		this.owner = owner;
		this.response = response;
	}

	@Override
	public void run() {
		// Sets the guild notice date, text and time from the parsed strings, on the UI thread.
		UserDataManager.getInstance().getUserInfo().storage.setDate(response.firstKey, response.secondKey, response.token);
	}
}
