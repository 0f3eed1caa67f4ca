/*
 * Opens a profile popup for a tapped list row. It builds a Reward whose name is the row's item
 * cast to String and fills the popup through show3 with 11 before showing it. When the Reward's
 * quantity is 1, the action button at index 3 is disabled first.
 */
package com.drabevex.eos.view;

import android.view.View;
import android.widget.AdapterView;

import com.drabevex.eos.common.model.Reward;
import com.drabevex.eos.dialog.ProfilePopup;

class BlockItemClickListener implements AdapterView.OnItemClickListener {
  final BlockListView blockListView;

  BlockItemClickListener(BlockListView blockListView) {
    this.blockListView = blockListView;
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    // The rows are the blocked names (GameState.history); the popup shows the name.
    Reward item = new Reward();
    // The adapter's row items must be Strings, or this cast throws.
    item.name = (String) parent.getItemAtPosition(position);
    if (item != null) {
      ProfilePopup popup = new ProfilePopup(blockListView.getContext());
      popup.show3(item, 11);
      if (item.quantity == 1) {
        popup.findActionButton(3).setEnabled(false);
      }
      popup.show();
    }
  }
}
