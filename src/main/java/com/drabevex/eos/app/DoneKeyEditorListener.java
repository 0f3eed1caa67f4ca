/*
 * Starts a search from page 1 in the owning AuctionBuyListFragment when the keyboard's Done action
 * fires. It returns true only for that action; any other action returns false, so the event is
 * treated as unhandled.
 */
package com.drabevex.eos.app;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 *
 * 완료버튼을 누르면 서치하게 하는 리스너
 *
 */

class DoneKeyEditorListener implements TextView.OnEditorActionListener {

  final AuctionBuyListFragment owner;

  DoneKeyEditorListener(AuctionBuyListFragment owner) {
    this.owner = owner;
  }

  @Override
  public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {

    boolean result = false;
    // Check for done key
    if (EditorInfo.IME_ACTION_DONE == actionId) {
      // 서치함
      owner.searchPage(1);
      result = true;
    }

    return result;
  }

}
