/*
 * Picks the request to send after a confirmation. Mode 111 on the fragment reached through the
 * callback's owner sends a hold request, 222 sends a present request, and any other mode sends
 * nothing.
 */
package com.drabevex.eos.app;

import com.drabevex.eos.dialog.DoneCallback;

class CashStateListener implements DoneCallback{
	final CheckResultCallback owner;
	
	CashStateListener(CheckResultCallback owner) {
		this.owner = owner;
	}

	@Override
	public boolean onDone(Object target) {
		
		if(111 == owner.owner.mode) {
			owner.owner.sendHoldRequest();
		}
		else if(222 == owner.owner.mode) {
			owner.owner.sendPresentRequest();
		}

		return true;
	}

}
