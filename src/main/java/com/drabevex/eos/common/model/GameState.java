/*
 * Central store for the session's player data: money, stats and counters, a sorted history of
 * strings, a basket of decks, two item pools, SparseArray maps of skills and pages, and a record
 * list with a mirrored size. addToBasket either merges a deck into a matching entry or stores a
 * duplicate. reset empties the collections in place and drops pages and the avatar image, but
 * leaves the numeric fields untouched.
 */
package com.drabevex.eos.common.model;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.SparseArray;

import com.drabevex.eos.R;
import com.drabevex.eos.common.ItemInventory;
import com.drabevex.eos.common.BagListener;
import com.drabevex.eos.common.ParsedRecord;
import com.drabevex.eos.common.ProductData;
import com.drabevex.eos.dialog.MessagePopup;

import java.util.ArrayList;
import java.util.Collections;

public class GameState {
	public ArrayList history;
	private ArrayList basket;
	public ProductData storage;
	public int state;
	public int selected;

	{
		storage = new ProductData();
		selected = -1;
		history = new ArrayList();
		basket = new ArrayList();
	}
	
	/**
	 * Sorts after each add, so the list stays in natural string order and duplicates are kept:
	 * adding "b" to ["a", "c"] gives ["a", "b", "c"].
	 */
	public ArrayList addHistory(String info) {
		history.add(info);
		Collections.sort(history);
		return history;
	}
	
	public ArrayList removeHistory(String info) {		
		// Only the first equal entry is removed. The break is required because continuing a
		// for-each after ArrayList.remove would throw ConcurrentModificationException.
		for (String item : (ArrayList<String>)history) {	
			if (item.equals(info)) {
				history.remove(item);
				break;
			}	
		}
		return history;
	}
	
	public boolean containsHistory(String info) {		
		for (String item : (ArrayList<String>)history) {	
			if (item.equals(info)) {
				return true;
			}	
		}
		return false;
	}
	
	public ArrayList getBasket() {
		return basket;
	}
	
	
	/**
	 * Two decks count as the same entry when groupId matches and their selected cards have the
	 * same index. A match raises the existing entry's count by one and returns true. A new entry
	 * is accepted only while the basket holds fewer than ten entries; otherwise a popup is shown
	 * and false is returned.
	 */
	public boolean addToBasket(Deck item, Context context) {
		Deck basketitem;
		final int MAXSIZE =10;

		boolean isAlready = false;

		for (Object temp : basket) {
			basketitem = (Deck) temp;
			if (basketitem.groupId == item.groupId) {
				// Each deck's index must point at a valid choice, as set by Deck.selectChoice, or
				// this get throws.
				Card basketCard = (Card) basketitem.choices
						.get(basketitem.index);
				Card itemCard = (Card) item.choices.get(item.index);
				if (basketCard.index == itemCard.index) {
					basketitem.count++;
					isAlready = true;
					break;
				}
			}
		}

		if (false == isAlready) {
			// The limit counts distinct entries, not quantities, so merging into an existing entry
			// always succeeds even when ten entries are present.
			if (basket.size() < MAXSIZE) {
				// The basket keeps the result of duplicate() rather than the caller's reference.
				item = item.duplicate();
				basket.add(item);
			} else {
				MessagePopup popup = new MessagePopup(
						context);
				popup.setMessage(R.string.cashshop_shoppingbasketend_message_title,
								R.string.cashshop_shoppingbasketend_message).hideButton().show();

				return false;
			}
		}
		
		return true;
	}

	public ItemInventory primaryPool;

	public ItemInventory secondaryPool;


	/**
	 * Remaining steps, counted down from maxSteps.
	 */
	private int countdown;

	/**
	 * Pro skills keyed by skill type.
	 */
	public SparseArray byId;

	public SparseArray byKey;

	/**
	 * Phases keyed by id.
	 */
	public SparseArray pages;

	public int turn;
	private ArrayList items;
	/** D1 of 123, the first number of the sheet's dungeon line (D1/D2); not the money. */
	public long gold;
	/** Money kept in the storage (storage list M1), changed by deposits and withdrawals. */
	public long storageMoney;

	public int stage;

	public long exp;

	public AchievementInfo assetLoader;
	public int level;
	public int section;
	public long extraCount;
	public String avatarUrl;
	/**
	 * Profile image key of a character looked up from a profile popup.
	 */
	public String profileImage;
	public BitmapDrawable avatarImage;
	public double ratio;
	public int width;
	public int height;
	public int unreadMailCount;
	/**
	 * Mails the user may still send today (mail list D1), lowered on each sent mail.
	 */
	public int mailSendCount;
	public int wave;
	public long lastTime;
	public long startTime;
	public int index;
	public int agility;
	/** The money carried (M1 of 114 and of the 404 push), in silver: 1 gold is 1000. */
	public long money;
	public int slot;
	public long totalCount;
	public int offset;
	public int maxStage;

	public int round;

	public int mode;

	public int strength;
	public long score;
	public long soulJams;
	public long endTime;
	public int count;
	public String title;
	public int limit;

	public String message;
	public int listSize;
	/** Sold auction listings settled one by one in this session. */
	public int settledSaleCount;

	public int intellect;
	public long diamond;
	public int type;
	public int flags;
	public int cursor;
	public int group;
	public int phase;
	public int step;
	public int kind;

	public int typeId;
	public int attack;

	public String name;
	public int armor;
	public int magic;
	public int vitality;
	public int spirit;
	public int hitRate;

	public long cash;

	public int moveSpeed;
	public int critRate;
	public int magicDefense;

	/**
	 * Starting value of the countdown.
	 */

	private final int maxSteps = 99;

	public String nickname;

	public long playTime;

	public int dodgeRate;

	public long timestamp;

	public int subId;
	public int sub;
	public int extra;

	public int status;

	/**
	 * pages stays null until assigned from outside, which is why getPage checks for null.
	 */
	public GameState() {
		byId = new SparseArray();
		byKey = new SparseArray();
		primaryPool = new ItemInventory(0);
		secondaryPool = new ItemInventory(1);
		pages = null;
	}

	public Phase getPage(int id) {
		return (pages == null) ? null : (Phase) pages.get(id);
	}

	public void resetPools() {
		primaryPool.clearItems();
		secondaryPool.clearItems();
	}

	/**
	 * Stores the remaining steps as maxSteps minus value: value 10 gives 89, and value 0 gives 99.
	 */
	public void setCountdown(int value) {
		countdown = maxSteps - value;
	}

	/**
	 * There is no lower bound, so calls past zero make the countdown negative.
	 */
	public void decrementCountdown() {
		countdown -= 1;
	}

	public int getCountdown() {
		return countdown;
	}

	/**
	 * Both pools receive the same listener, replacing whatever listener each one had.
	 */
	public void applyUpdate(BagListener listener) {
		primaryPool.setListener(listener);
		secondaryPool.setListener(listener);
	}

	/**
	 * listSize is refreshed after removal so it keeps matching the list; items must have been set
	 * by setItems.
	 */
	public void removePending(ParsedRecord item) {
		items.remove(item);
		listSize = items.size();
	}

	public void setItems(ArrayList list) {
		items = list;
		// list must be non-null, because its size is read right away.
		listSize = list.size();
	}

	public ArrayList getItems() {
		return items;
	}

	public void clearItems() {
		// getItems returns null after this until setItems is called again.
		items = null;
	}

	/**
	 * The collections are cleared in place, so lists already handed out by getBasket or addHistory
	 * also become empty. items is emptied but not nulled, while pages and avatarImage are set to
	 * null.
	 */
	public void reset() {
		avatarImage = null;
		resetPools();
		basket.clear();
		history.clear();
		storage.reset();
		byId.clear();
		byKey.clear();
		if (items != null)
			items.clear();
		pages = null;
	}

}
