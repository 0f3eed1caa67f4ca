/*
 * Makes a CancelableTask whose createProgressDialog returns null; ItemInventory uses it for
 * bag-list requests when no progress is wanted, and the owner is only stored.
 */
package com.drabevex.eos.common;

import android.app.ProgressDialog;
import android.content.Context;

import com.drabevex.eos.net.response.MessageBase;
import com.drabevex.eos.net.task.CancelableTask;

class CountLoaderSilent extends CancelableTask {

	CountLoaderSilent(ItemInventory owner, Context context,
			MessageBase copyMsg) {
		super(context, copyMsg);
		this.owner = owner;
	}
	
	@Override
	protected ProgressDialog createProgressDialog() {
		return null;
	}
	
	final ItemInventory owner;
}
