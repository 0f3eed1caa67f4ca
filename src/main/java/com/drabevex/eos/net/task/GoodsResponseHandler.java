/*
 * Parses each message for the response's head code into one KeyResponse object that is reused for
 * every message. Only on success does it run a GoodsResponseTask on the UI thread of
 * owner.context, which must be an Activity. Exceptions are printed and dropped.
 */
package com.drabevex.eos.net.task;

import android.app.Activity;

import com.drabevex.eos.net.MessageHandler;
import com.drabevex.eos.net.response.KeyResponse;

import org.json.JSONObject;

class GoodsResponseHandler implements MessageHandler {
	private final KeyResponse response;
	final GameDataLoader owner;
	
	GoodsResponseHandler(GameDataLoader owner, KeyResponse response) {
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
				((Activity) owner.context).runOnUiThread(new GoodsResponseTask(this, response));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
