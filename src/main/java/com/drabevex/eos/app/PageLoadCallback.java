/*
 * Handles a page result for the auction buy list after a sort request. It first updates the sort
 * button to the requested mode, then copies the page count, current page and items from the
 * response into the owning fragment and rebuilds its list adapter. Error and failure results are
 * ignored, so the fragment keeps its previous state.
 */
package com.drabevex.eos.app;

import com.drabevex.eos.R;
import com.drabevex.eos.net.ResultCallback;
import com.drabevex.eos.net.response.ResponsePlayerList502;

class PageLoadCallback implements ResultCallback {
	final AuctionBuyListFragment owner;
	
	public void onError() {}
	
	public void onSuccess(Object result) {
		// The button is redrawn only when the requested mode differs from the current one. The
		// requested mode 1 shows ascending; every other mode shows descending.
		if (owner.sortMode != this.sortMode) {
			if (this.sortMode == 1) {
				owner.sortItemValueButton.setBackgroundResource(R.drawable.drop_asc_w520);
				owner.sortItemValueButton.setText(R.string.sort_valueasc);
			} else {
				owner.sortItemValueButton.setBackgroundResource(R.drawable.drop_desc_w520);
				owner.sortItemValueButton.setText(R.string.sort_valuedesc);
			}
			owner.sortMode = this.sortMode;
		}
		
		ResponsePlayerList502 response = (ResponsePlayerList502) result;
		// Ten items per page, rounded up: a total of 23 gives 3 pages, and a total of 0 gives 0,
		// which the next line raises to 1.
		owner.maxPage = (int) Math.ceil(response.total / 10.0);
		owner.maxPage = owner.maxPage == 0 ? 1 : owner.maxPage;
		owner.currentPage = response.playerId;
		owner.items = response.items;
		owner.itemListView.setAdapter(new ActionItemAdapter(owner, owner.getActivity(), 0, owner.items));
		
		owner.updatePageText();
	}
	
	private final int sortMode;
	
	PageLoadCallback(AuctionBuyListFragment outerInstance, int sortMode) {
		owner = outerInstance;
		this.sortMode = sortMode;
	}
	
	public void onFailure(Object result) {}
}
