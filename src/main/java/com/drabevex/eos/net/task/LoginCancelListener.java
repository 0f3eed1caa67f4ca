/*
 * When the login progress dialog is cancelled, calls cancel(true) on the owning EnterWorldTask.
 */
package com.drabevex.eos.net.task;

import android.content.DialogInterface;

class LoginCancelListener implements DialogInterface.OnCancelListener {
	final EnterWorldTask owner;
	
	LoginCancelListener(EnterWorldTask owner) {
		this.owner = owner;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		owner.cancel(true);
	}
}
