/*
 * Parses each incoming message into one TimestampResponse object that is reused for every message.
 * Only when parsing succeeds does it post an AltResponseTask to the UI thread. owner.context must
 * be an Activity, and any exception, including a failed cast, is printed and dropped.
 */
package com.drabevex.eos.net.task;

import android.app.Activity;

import com.drabevex.eos.net.MessageHandler;
import com.drabevex.eos.net.response.TimestampResponse;

import org.json.JSONObject;

class AltResponseHandler implements MessageHandler {
	private final TimestampResponse response;
	
	final GameDataLoader owner;
	
	AltResponseHandler(GameDataLoader owner, TimestampResponse response) {
		this.owner = owner;
		this.response = response;
	}

	@Override
	public int getHeadCode() {
		return response.getHeadCode();
	}
	
	@Override
	public void onMessage(JSONObject json) {
		try {
			if (response.parseMessage(json)) {
				((Activity) owner.context).runOnUiThread(new AltResponseTask(this, response));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
