/*
 * Routes a confirmed receive on the present screen: mode 0 receives all presents, and any other
 * mode receives all events.
 */
package com.drabevex.eos.app;

import com.drabevex.eos.dialog.DoneCallback;

class MailReceiveListener implements DoneCallback {
	final PresentDetailFragment owner;

	MailReceiveListener(PresentDetailFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean onDone(Object result) {
		if (owner.mode == 0) {
			owner.receiveAllPresents();
		} else {
			owner.receiveAllEvents();
		}

		return true;
	}

}
