/*
 * Runs on the UI thread and passes the parsed response's timestamp value to
 * UserDataManager.setMoney. It reads the shared response object at the moment it runs.
 */
package com.drabevex.eos.net.task;

import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.net.response.TimestampResponse;

class AltResponseTask implements Runnable {
	private final TimestampResponse response;

	final AltResponseHandler owner;

	AltResponseTask(AltResponseHandler owner, TimestampResponse response) {
		this.owner = owner;
		this.response = response;
	}

	@Override
	public void run() {
		UserDataManager.getInstance().setMoney(response.timestamp);
	}
}
