/*
 * Fills the present screen from an event list reply. The details become owner.items and back the
 * list adapter, and the reply code is shown as the message. Errors and failures leave the screen
 * unchanged.
 */
package com.drabevex.eos.app;

import com.drabevex.eos.net.ResultCallback;
import com.drabevex.eos.net.response.ResponseRecord727;

class EventLoadCallback implements ResultCallback {
	final PresentDetailFragment owner;

	EventLoadCallback(PresentDetailFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onError() {

	}

	@Override
	public void onSuccess(Object result) {
		ResponseRecord727 res = (ResponseRecord727) result;
		owner.items = res.details;
		owner.messageText.setText(res.code);
		owner.listView.setAdapter(new PresentListAdapter(owner, owner
				.getActivity(), 0, owner.items));
	}

	@Override
	public void onFailure(Object result) {
		
	}

}
