package com.drabevex.eos.common;

import android.app.ProgressDialog;
import android.content.Context;

import com.drabevex.eos.net.response.MessageBase;
import com.drabevex.eos.net.task.RequestTask;

/**
 * RequestTask with no progress dialog, used for silent bag page loads.
 */
class NoProgressTask extends RequestTask {

	NoProgressTask(ItemInventory owner, Context context, MessageBase copyMsg) {
		super(context, copyMsg);
		this.owner = owner;
	}

	@Override
	protected ProgressDialog createProgressDialog() {
		return null;
	}

	final ItemInventory owner;
}
