/*
 * Handles the paged list response for AuctionBuyListFragment by setting page count, current page
 * and items on the owner, rebuilding the list adapter and refreshing the page text; failure and
 * error change nothing.
 */
package com.drabevex.eos.app;

import com.drabevex.eos.net.ResultCallback;
import com.drabevex.eos.net.response.ResponsePlayerList502;

class PagedListCallback implements ResultCallback {
  final AuctionBuyListFragment owner;

  PagedListCallback(AuctionBuyListFragment agitbuylistFragment) {
    owner = agitbuylistFragment;
  }

  @Override
  public void onFailure(Object obj) {}

  @Override
  public void onError() {}

  @Override
  public void onSuccess(Object obj) {
    ResponsePlayerList502 responsePlayerList502 = (ResponsePlayerList502) obj;
    // ten entries per page, at least one page
    owner.maxPage = (int) Math.ceil(responsePlayerList502.total / 10D);
    // For example, total 0 gives ceil(0) = 0, which is raised to 1, and total 25 gives 3.
    owner.maxPage = owner.maxPage != 0 ? owner.maxPage : 1;
    owner.currentPage = responsePlayerList502.playerId;
    owner.items = responsePlayerList502.items;
    owner.itemListView.setAdapter(new ActionItemAdapter(owner, owner.getActivity(), 0, owner.items));
    owner.updatePageText();
  }
}
