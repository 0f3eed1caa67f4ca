/*
 * Network task for the LampUsePopup screen that keeps a reference to that screen and returns null
 * from createProgressDialog instead of a dialog.
 */
package com.drabevex.eos.dialog;

import android.app.ProgressDialog;
import android.content.Context;

import com.drabevex.eos.net.response.MessageBase;
import com.drabevex.eos.net.task.CancelableTask;

class NoProgressTask extends CancelableTask {
	final LampUsePopup screen;
	NoProgressTask(LampUsePopup screen, Context context, MessageBase template){
		super(context, template);
		this.screen = screen;
	}

	@Override
	protected ProgressDialog createProgressDialog() {
		return null;
	}
}
