/*
 * Applies a fresh page of auction buy results to AuctionBuyListFragment without touching the sort
 * button. It sets the page count (ten per page, at least one), the current page and the items,
 * then rebuilds the adapter and page text. Errors and failures are ignored.
 */
package com.drabevex.eos.app;

import com.drabevex.eos.net.ResultCallback;
import com.drabevex.eos.net.response.ResponsePlayerList502;

class ReloadCallback implements ResultCallback {
	final AuctionBuyListFragment owner;
	
	public void onError() {}
	
	public void onSuccess(Object result) {
		ResponsePlayerList502 response = (ResponsePlayerList502) result;
		owner.maxPage = (int) Math.ceil(response.total / 10.0);
		owner.maxPage = owner.maxPage == 0 ? 1 : owner.maxPage;
		owner.currentPage = response.playerId;
		owner.items = response.items;
		owner.itemListView.setAdapter(new ActionItemAdapter(owner, owner.getActivity(), 0, owner.items));
		
		owner.updatePageText();
	}
	
	ReloadCallback(AuctionBuyListFragment outerInstance) {
		owner = outerInstance;
	}
	
	public void onFailure(Object result) {}
}
