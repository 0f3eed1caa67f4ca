/*
 * Fills the present screen from a present list reply. The details become owner.items and the list
 * adapter's data. Errors and failures leave the screen as it was.
 */
package com.drabevex.eos.app;

import com.drabevex.eos.net.ResultCallback;
import com.drabevex.eos.net.response.DetailResponse;

class PresentLoadCallback implements ResultCallback {
	final PresentDetailFragment owner;

	PresentLoadCallback(PresentDetailFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onError() {
		
	}

	@Override
	public void onSuccess(Object result) {
		DetailResponse res = (DetailResponse) result;
		owner.items = res.details;
		owner.messageText.setText(res.code); // code holds message
		owner.listView.setAdapter(new PresentListAdapter(owner, owner
				.getActivity(), 0, res.details));
	}

	@Override
	public void onFailure(Object result) {
		
	}

}
