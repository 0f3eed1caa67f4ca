package com.drabevex.eos.view;

import com.drabevex.eos.common.Item;

/**
 * Callbacks for the inventory info bar: the info area, the divide button and the action button.
 */
public interface ItemActionListener {
  void onInfoClicked(Item item);
  void onDivideClicked(Item item);
  void onActionClicked(Item item);
}
