package com.drabevex.eos.view;

import com.drabevex.eos.common.Item;

/**
 * Callbacks for an item being added to, updated in or removed from a collection.
 */
public interface ItemActionListener {
  void onItemAdded(Item item);
  void onItemUpdated(Item item);
  void onItemRemoved(Item item);
}
