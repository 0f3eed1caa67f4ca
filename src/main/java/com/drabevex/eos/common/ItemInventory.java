/*
 * Holds a paged inventory in memory and keeps a listener in step with it. load stores the context
 * and, by type, either reuses the cached pages or starts a request whose callbacks fill items.
 * notifyChanged pushes the pages and slot totals to the listener and clears dirty. Edits change
 * Bag slot lists in place, and those that set dirty force the next load to fetch again. Lookups
 * scan pages in SparseArray key order and slots in list order. Apart from the load paths, only
 * countByLevel and clearItems check items for null, so the others need a loaded inventory.
 */
package com.drabevex.eos.common;

import android.content.Context;
import android.util.SparseArray;

import com.drabevex.eos.common.model.Bag;
import com.drabevex.eos.net.request.ClaimMessage;
import com.drabevex.eos.net.request.ConfigMessage;
import com.drabevex.eos.net.request.IntPacket;
import com.drabevex.eos.net.response.ItemListResponse3;
import com.drabevex.eos.net.response.ResponseBagData403;
import com.drabevex.eos.net.response.ResponseBagList414;
import com.drabevex.eos.net.task.CancelableTask;
import com.drabevex.eos.net.task.RequestTask;
import com.drabevex.eos.util.LogUtil;

import java.util.ArrayList;

/**
 * Pages are Bag objects keyed in a SparseArray. Type 0 loads through the item list, type 1
 * through the bag list. dirty marks local changes so the next load refetches instead of reusing
 * items.
 */
public class ItemInventory {
	private BagListener listener;
	private Context context;
	/**
	 * Null before the first successful load and after clearItems; package-private so the load
	 * callbacks can assign it.
	 */
	SparseArray items = null;
	/**
	 * 0 selects the item-list path and the onBagsLoaded and onBagRemoved callbacks, 1 the bag-list
	 * path with onBagsReplaced and onBagMoved; any other value makes load do nothing.
	 */
	private int type = 0;
	boolean dirty = false;
	/**
	 * Reset to zero whenever a fetch starts.
	 */
	int pendingCount = 0;
	/**
	 * Page key found by the last findFreeSlotKey call, or -1 when no page had room; findFreeIndex
	 * reads it.
	 */
	private int lastKey;

	public ItemInventory(int type) {
		this.type = type;
	}

	/**
	 * Requests one page's contents by its level. BagMergeCallback gets the result together with
	 * the page and the batch size, and NoProgressTask replaces RequestTask when no progress is
	 * shown.
	 */
	void loadRoster(Bag roster, int pendingCount, boolean showProgress) {
		RequestTask task = showProgress ? new RequestTask(context, new ResponseBagData403()) :
					new NoProgressTask(this, context, new ResponseBagData403());
		task.setListener(new BagMergeCallback(this, roster, pendingCount));
		task.execute(new String[] {new IntPacket(roster.level).toJsonString()});
	}

	private void loadItems(boolean showProgress) {
		// Cached pages are reused only when present and not dirty; otherwise a fresh item-list
		// request starts, and its listener fans out into loadRoster calls.
		if (items != null && !dirty) {
			listener.onBagsLoaded(items);
			updateCounts(items);
		} else {
			pendingCount = 0;
			CancelableTask task = showProgress ? new CancelableTask(context, new ItemListResponse3()) :
						new ItemLoaderSilent(this, context, new ItemListResponse3());
			task.setListener(new InventoryLoadListener(this, showProgress));
			task.execute(new String[] {new ConfigMessage().toJsonString()});
		}
	}

	private void loadBags(boolean showProgress) {
		// Same caching rule as loadItems, but a fresh fetch goes through the bag-list request and
		// ItemsLoadCallback.
		if (items != null && !dirty) {
			listener.onBagsReplaced(items);
			updateCounts(items);
		} else {
			pendingCount = 0;
			CancelableTask task = showProgress ? new CancelableTask(context, new ResponseBagList414()) :
						new CountLoaderSilent(this, context, new ResponseBagList414());
			task.setListener(new ItemsLoadCallback(this, showProgress));
			task.execute(new String[] {new ClaimMessage().toJsonString()});
		}
	}

	/**
	 * Sums filled and rank, rank being the page capacity, over all pages: pages at 3 of 10 and 5
	 * of 10 report 8 and 20. Without a listener nothing is reported.
	 */
	private void updateCounts(SparseArray itemList) {
		int capacity = 0;
		int filled = 0;
		for (int i = 0; i < itemList.size(); i++) {
			Bag bag = (Bag)itemList.get(itemList.keyAt(i));
			filled += bag.filled;
			capacity += bag.rank;
		}
		if (0 == type && listener != null)
			listener.onBagRemoved(filled, capacity);
		else if (1 == type && listener != null)
			listener.onBagMoved(filled, capacity);
	}

	/**
	 * Reports the whole map and its totals, then clears dirty so the next load reuses the cache.
	 */
	final void notifyChanged() {
		if (0 == type && listener != null) {
			listener.onBagsLoaded(items);
		} else if (1 == type && listener != null) {
			listener.onBagsReplaced(items);
		}
		updateCounts(items);
		if (dirty)
			dirty = false;
	}

	/**
	 * Free capacity is total rank minus total filled: ranks 10 and 10 with 3 and 5 filled give 12.
	 */
	public int countFree(SparseArray bags) {
		int capacity = 0;
		int filled = 0;
		for (int i = 0; i < bags.size(); i++) {
			Bag bag = (Bag)bags.get(bags.keyAt(i));
			filled += bag.filled;
			capacity += bag.rank;
		}
		return capacity - filled;
	}

	public SparseArray getItems() {
		return items;
	}

	/**
	 * Nulls every cell holding the level on every page; it neither recounts the pages nor sets
	 * dirty.
	 */
	public void clearLevel(int level) {
		for (int i = 0; i < items.size(); i++) {
			Bag r = (Bag)items.get(items.keyAt(i));
			if (r == null)
				continue;
			for (int j = 0; j < r.getItems().size(); j++) {
				Item slot = (Item)r.getItems().get(j);
				if (slot != null && slot.level == level)
					r.getItems().set(j, null);
			}
		}
	}

	/**
	 * The two-argument form always marks the inventory dirty.
	 */
	public void removeItemAt(int pageKey, int slotKey) {
		removeItemAt(pageKey, slotKey, true);
	}

	/**
	 * Takes amount from the stack in cell slotKey of the page whose Bag.level (the bag id) is
	 * level. Only the first such page is touched; the loop stops there even if the cell is empty.
	 * An exact amount empties the cell, while a larger amount only logs. The page is recounted.
	 */
	public void decrementItem(int level, int slotKey, int amount) {
		dirty = true;
		for (int i = 0; i < items.size(); i++) {
			Bag bag = (Bag)items.get(items.keyAt(i));
			if (bag.level != level)
				continue;
			Item item = (Item)bag.getItems().get(slotKey);
			if (item != null) {
				if (item.count > amount) {
					item.count -= amount;
				} else if (item.count == amount) {
					bag.getItems().set(slotKey, null);
					bag.recount();
				} else
					LogUtil.error(this, "deCountItem:??");
			}
			break;
		}
	}

	public void setItem(int pageKey, int slotKey, Item item) {
		replaceItem(pageKey, slotKey, item, true);
	}

	/**
	 * Writing the same level and count over a cell, or null over an empty one, only logs.
	 * Otherwise onBagItemAdded gets the new count, or new minus old: old 3 and new 5 give 2, old 5
	 * and new 2 give -3. With alert, the slot key is added to the page's entries.
	 */
	public void replaceItem(int pageKey, int slotKey, Item item, boolean alert) {
		Bag bag = (Bag)items.get(pageKey);
		Item slot = (Item)bag.getItems().get(slotKey);
		if ((slot == null && item == null)
				|| (slot != null && item != null
						&& slot.level == item.level
						&& slot.count == item.count)) {
			LogUtil.error(this, "replaceItem0:");
		} else {
			dirty = true;
			int deltaCount = 0;
			Item old = (Item)bag.getItems().get(slotKey);
			if (old == null)
				deltaCount = item.count;
			else
				deltaCount = item.count - old.count;
			bag.getItems().set(slotKey, item);
			bag.recount();
			if (alert)
				bag.entries.add(slotKey);
			LogUtil.error(this, "replaceItem1:" + item.count);
			if (this.listener != null) {
				LogUtil.error(this, "replaceItem2:" + item.count);
				this.listener.onBagItemChanged(pageKey, slotKey, item);
				this.listener.onBagItemAdded(pageKey, slotKey, item, deltaCount);
			}
		}
	}

	/**
	 * Empties the cell and recounts the page. dirty is set only when alert is true, so the
	 * non-alert form leaves the cache reusable by the next load.
	 */
	public void removeItemAt(int pageKey, int slotKey, boolean alert) {
		if (alert) dirty = true;
		Bag bag = (Bag)items.get(pageKey);
		bag.getItems().set(slotKey, null);
		((Bag)items.get(pageKey)).recount();
	}

	/**
	 * Writes the page key and the matching item's own slot field, not its list index, into
	 * position[0] and position[1]; with no match both become -1, and an array shorter than two is
	 * left untouched.
	 */
	public void findItemPosition(int level, int[] position) {
		if (position.length < 2)
			return;
		LogUtil.error(this, "getItemIndex:" + level + ":" + items.size());
		for (int i = 0; i < items.size(); i++) {
			int key = items.keyAt(i);
			
			for (Item item : (ArrayList<Item>) ((Bag)items.get(key)).getItems()) {
				if (item == null || item.level != level)
					continue;
				
				position[0] = key;
				position[1] = item.slot;
				return;
			}
		}

		position[0] = -1;
		position[1] = -1;
	}

	public void load(Context context) {
		load(context, true);
	}

	/**
	 * The context is stored first because the tasks and loadRoster build their requests with it.
	 */
	public void load(Context context, boolean showProgress) {
		this.context = context;
		
		if (0 == type)
			loadItems(showProgress);
		else if (1 == type)
			loadBags(showProgress);
	}

	public void setListener(BagListener listener) {
		this.listener = listener;
	}

	/**
	 * Trial run on Bag.copy() and Item.copy() results. Reports whether the item fits, with no
	 * listener call and no dirty flag.
	 */
	public boolean addItem(Item item) {
		ArrayList itemList = new ArrayList();
		itemList.add(item);
		return addItems(itemList);
	}

	/**
	 * Tops up same-level stacks first, skipping full ones and those with rankValue <=
	 * addItem.count. If the rest fits, it merges and returns true. Otherwise it fills the stack
	 * and carries on only while some page has room; earlier fills stay. The remainder takes the
	 * first empty slot, and its slot field is set to that cell.
	 */
	public boolean addItem(Item addItem, boolean alert) {
		boolean result = false;
		for (int i = 0; i < items.size(); i++) {
			int key = items.keyAt(i);
			Bag bag = (Bag)items.get(key);
			for (Item slot : (ArrayList<Item>) bag.getItems()) {
				if (slot == null || slot.level != addItem.level
						|| slot.rankValue <= slot.count
						|| slot.rankValue <= addItem.count)
					continue;
				
				// The whole rest fits in this stack: a stack at 6 of 10 plus 3 becomes 9 and the
				// method returns.
				if (slot.rankValue >= slot.count + addItem.count) {
					slot.count += addItem.count;
					bag.recount();
					
					LogUtil.error(this, "addItem1:" + slot.slot);
					if (alert) {
						dirty = true;
						bag.entries.add(slot.slot);
					}
					if (listener != null)
						listener.onBagItemChanged(key, slot.slot, slot);
					return true;
				}
				
				if (null != this.findFreeSlot()) {
					// A partial fill happens only while some page still has room: a stack at 7 of
					// 10 with 5 incoming is filled to 10 and 2 go on to later stacks or a free
					// cell.
					addItem.count -= slot.rankValue - slot.count;
					slot.count = slot.rankValue;
					bag.recount();
					
					LogUtil.error(this, "addItem2:" + slot.slot);
					if (alert) {
						dirty = true;
						bag.entries.add(slot.slot);
					}
					if (listener != null)
						listener.onBagItemChanged(key, slot.slot, slot);
				
				} else
					return result;
			}
		}

		// Here the listener is given bag.slot as the page key, whereas the merges above pass the
		// SparseArray key.
		Bag bag = this.findFreeSlot();
		if (bag != null) {
			int index = bag.findEmptySlot();
			addItem.slot = index;
			bag.getItems().set(index, addItem);
			bag.recount();
			
			LogUtil.error(this, "addItem3:" + index);
			if (alert) {
				dirty = true;
				bag.entries.add(index);
			}
			if (listener != null)
				listener.onBagItemChanged(bag.slot, index, addItem);
			result = true;
		}
		return result;
	}

	/**
	 * Items with rankValue 1 are never merged and each needs an empty cell. Other items top up
	 * same-level stacks page by page, and only what remains needs a cell. A stack at 8 of 10 plus
	 * 5 becomes 10, and the other 3 take a free cell. The first item that cannot be placed makes
	 * it return false; an empty list returns true.
	 */
	public boolean addItems(ArrayList itemList) {
		boolean result = false;
		SparseArray tempItems = new SparseArray();
		for (int i = 0; i < items.size(); i++) {
			int key = items.keyAt(i);
			tempItems.put(key, ((Bag)items.get(key)).copy());
		}
		
		ArrayList temp = new ArrayList();
		for (Item item : (ArrayList<Item>)itemList)
			temp.add(item.copy());
		
		for (Item addItem : (ArrayList<Item>)temp) {
			Bag tempBag = null;
			
			if (addItem.rankValue == 1) {
				tempBag = findFreeBag(tempItems);
				if (tempBag != null) {
					addItem.slot = tempBag.findEmptySlot();
					tempBag.getItems().set(addItem.slot, addItem);
					tempBag.recount();;
				} else {
					tempItems.clear();
					temp.clear();
					return result;
				}
				
			} else {
				int tempKey = 0;
				
				// Stops as soon as the count reaches zero or every copied page has been scanned.
				while (addItem.count != 0
						&& tempKey < tempItems.size()) {
					tempBag = (Bag)tempItems.get(tempItems.keyAt(tempKey));
					
					for (Item item : (ArrayList<Item>) tempBag.getItems()) {
						if (item == null
								|| item.level != addItem.level)
							continue;
						if (item.rankValue >= item.count + addItem.count) {
							item.count += addItem.count;
							addItem.count = 0;
							break;
						}
						addItem.count -= item.rankValue - item.count;
						item.count = item.rankValue;
					}
					tempKey++;
				}
				
				if (addItem.count == 0)
					continue;
				
				tempBag = findFreeBag(tempItems);
				if (tempBag != null) {
					if (addItem.count != 0) {
						addItem.slot = tempBag.findEmptySlot();
						tempBag.getItems().set(addItem.slot, addItem);
						tempBag.recount();
					}
				} else {
					tempItems.clear();
					temp.clear();
					return result;
				}
			}
		}
		tempItems.clear();
		temp.clear();
		result = true;
		return result;
	}

	/**
	 * Total count over every stack of the level, for example 10 and 4 give 14; zero when items is
	 * null.
	 */
	public int countByLevel(int level) {
		int count = 0;
		for (int i = 0; items != null && i < items.size(); i++) {
			Bag bag = (Bag)items.get(items.keyAt(i));
			for (Item item : (ArrayList<Item>) bag.getItems()) {
				if (item != null && item.level == level)
					count += item.count;
			}
		}
		return count;
	}

	/**
	 * First page in key order whose filled is below rank, or null. The map is a parameter so that
	 * addItems can search its copies.
	 */
	public Bag findFreeBag(SparseArray items) {
		Bag bag = null;
		for (int i = 0; i < items.size(); i++) {
			bag = (Bag)items.get(items.keyAt(i));
			if (bag.filled < bag.rank) {
				return bag;
			}
		}
		return null;
	}

	/**
	 * Setting items to null makes the next load fetch instead of reusing the cache.
	 */
	public void clearItems() {
		if (items != null)
			items.clear();
		items = null;
	}

	/**
	 * Takes the amount from same-level stacks in order, emptying whole stacks until it is covered.
	 * Stacks 3 and 5 minus 4 leave 0 and 4. A shortfall empties every stack of the level. Pages
	 * that lose a stack are recounted.
	 */
	public void removeAmount(int level, int amount) {
		dirty = true;
		for (int i = 0; i < items.size(); i++) {
			Bag bag = (Bag)items.get(items.keyAt(i));
			for (Item slot : (ArrayList<Item>) bag.getItems()) {
				if (slot == null || slot.level != level)
					continue;
				if (slot.count > amount) {
					slot.count -= amount;
					return;
				} else if (slot.count == amount) {
					bag.getItems().set(bag.getItems().indexOf(slot), null);
					bag.recount();
					return;
				} else {
					amount -= slot.count;
					bag.getItems().set(bag.getItems().indexOf(slot), null);
					bag.recount();
				}
			}
		}
	}

	/**
	 * Live add with alert true, so the changed cells are added to entries and dirty is set.
	 */
	public boolean insertItem(Item item) {
		return addItem(item, true);
	}

	public int countEmptySlots() {
		return countFree(items);
	}

	/**
	 * Returns the first stack in page and slot order; it is the stored object, so changes to it
	 * change the inventory.
	 */
	public Item findItemByLevel(int level) {
		for (int i = 0; i < items.size(); i++) {
			Bag bag = (Bag)items.get(items.keyAt(i));
			for (Item summonItem : (ArrayList<Item>) bag.getItems()) {
				if (summonItem != null && summonItem.level == level)
					return summonItem;
			}
		}
		return null;
	}

	/**
	 * The page key must name an existing page and slotKey must be a valid list index.
	 */
	public Item getItem(int pageKey, int slotKey) {
		return (Item)((Bag)items.get(pageKey))
				.getItems().get(slotKey);
	}

	/**
	 * Also records the result in lastKey, which findFreeIndex depends on, so call this first.
	 */
	public int findFreeSlotKey() {
		for (int i = 0; i < this.items.size(); i++) {
			int key = items.keyAt(i);
			Bag bag = (Bag)this.items.get(key);
			if (bag.filled < bag.rank) {
				lastKey = key;
				return key;
			}
		}
		lastKey = -1;
		return -1;
	}

	public Bag findFreeSlot() {
		return findFreeBag(items);
	}

	/**
	 * Index of the first null cell in the page that lastKey names, or -1 when lastKey is -1 or
	 * that page has none.
	 */
	public int findFreeIndex() {
		if ( lastKey != -1) {
			ArrayList z = (ArrayList)((Bag)items.get(lastKey)).getItems();
			for (int i = 0; i < z.size(); i++) {
				if (z.get(i) == null)
					return i;
			}
		}
		return -1;
	}
}
