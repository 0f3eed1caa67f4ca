/*
 * Routes a confirmed delete on the present screen: mode 0 deletes the present, and any other mode
 * deletes the event.
 */
package com.drabevex.eos.app;

import com.drabevex.eos.dialog.DoneCallback;

class MailDeleteListener implements DoneCallback {
	final PresentDetailFragment owner;

	MailDeleteListener(PresentDetailFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean onDone(Object result) {
		if (owner.mode == 0) {
			owner.deletePresent();
		} else {
			owner.deleteEvent();
		}

		return true;
	}

}
