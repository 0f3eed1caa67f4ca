/*
 * Parses each message for the response's head code into one SingleValueMessage object that is
 * reused for every message. Only on success does it post an ItemResponseTask to the UI thread of
 * owner.context, which must be an Activity. Exceptions are printed and dropped.
 */
package com.drabevex.eos.net.task;

import android.app.Activity;

import com.drabevex.eos.net.MessageHandler;
import com.drabevex.eos.net.response.SingleValueMessage;

import org.json.JSONObject;

class ItemResponseHandler implements MessageHandler {
	private final SingleValueMessage response;
	
	final GameDataLoader owner;
	
	ItemResponseHandler(GameDataLoader owner, SingleValueMessage response) {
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
				((Activity) owner.context).runOnUiThread(new ItemResponseTask(this, response));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
