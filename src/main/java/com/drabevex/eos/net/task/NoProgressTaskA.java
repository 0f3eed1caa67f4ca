/*
 * Runs a message exchange as a CancelableTask. createProgressDialog returns null, so nothing is
 * shown meanwhile, and the owner field keeps the GameDataLoader that was passed in.
 */
package com.drabevex.eos.net.task;

import android.app.ProgressDialog;
import android.content.Context;

import com.drabevex.eos.net.response.MessageBase;

/**
 * Network task without a progress dialog.
 */
class NoProgressTaskA extends CancelableTask {

	final GameDataLoader owner;

	NoProgressTaskA(GameDataLoader owner, Context context, MessageBase message) {
		super(context, message);
		this.owner = owner;
	}

	@Override
	protected ProgressDialog createProgressDialog() {
		return null;
	}
}
