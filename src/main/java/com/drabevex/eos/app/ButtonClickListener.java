/*
 * Click listener for the auction buy list that restarts its search from page 1 whenever the
 * attached view is clicked.
 */
package com.drabevex.eos.app;

import android.view.View;

/**
 * Listener for button click.
 */
class ButtonClickListener implements View.OnClickListener {
    final AuctionBuyListFragment owner;

    ButtonClickListener(final AuctionBuyListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View v) {
        owner.searchPage(1);
    }

}
