package com.drabevex.eos.common;

import android.util.SparseArray;

/**
 * Receives the changes of the two ItemInventory pools: the bag (type 0) and the storage (type 1).
 * Pages are Bag objects keyed by bag.
 */
public interface BagListener {

	/** The bag list is loaded. */
	public void onBagsLoaded(SparseArray bags);

	/** The storage list is loaded. */
	public void onBagsReplaced(SparseArray bags);

	/** Filled cells and capacity over all bags. */
	public void onBagRemoved(int filled, int capacity);

	/** Filled cells and capacity over all storage bags. */
	public void onBagMoved(int filled, int capacity);

	/** The cell slot of page pageKey now holds item. */
	public void onBagItemChanged(int pageKey, int slot, Item item);

	/** Like onBagItemChanged, with the count the cell gained. */
	public void onBagItemAdded(int pageKey, int slot, Item item, int deltaCount);
}
