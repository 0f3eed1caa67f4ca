package com.drabevex.eos.common;

import com.drabevex.eos.app.CashShopHomeFragment;
import com.drabevex.eos.net.ResultCallback;
import com.drabevex.eos.net.response.ExtendedPageResponse;

/**
 * This is the load response handler for the selected list.
 */
class SelectedLoadListener implements ResultCallback {
	final DataManager owner;
	private final CashShopHomeFragment rewardTarget;

	/**
	 * Constructor of SelectedLoadListener.
	 * @param owner Reference to {@link DataManager}.
	 * @param rewardTarget The {@link CashShopHomeFragment} to show the selected list on.
	 */
	SelectedLoadListener(DataManager owner, CashShopHomeFragment rewardTarget){
		this.owner = owner;
		this.rewardTarget = rewardTarget;
	}
	@Override
    public void onError() {

	}

	@Override
    public void onSuccess(Object data) {
    	ExtendedPageResponse reply = (ExtendedPageResponse) data;
    	// Appends to the list. loadSelected sends only while the list is empty, so this normally
    	// fills it once.
    	owner.selectedList.addAll(reply.results);
		// The fragment receives the shared list itself, not a copy.
		rewardTarget.setItems(owner.selectedList);
    }

	@Override
    public void onFailure(Object data) {
    }
}
