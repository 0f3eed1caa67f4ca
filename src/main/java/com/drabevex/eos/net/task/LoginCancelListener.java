package com.drabevex.eos.net.task;

import android.content.DialogInterface;

class LoginCancelListener implements DialogInterface.OnCancelListener {
	final LoginTask3 owner;
	
	LoginCancelListener(LoginTask3 owner) {
		this.owner = owner;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Cancelling the login dialog cancels this task, passing true.
		owner.cancel(true);
	}
}
