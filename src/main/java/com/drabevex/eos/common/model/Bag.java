/*
 * Holds a bag's counters and an ordered item list in which null marks an empty slot. setItems
 * stores the list and recounts filled, findEmptySlot returns the first null index, and copy
 * returns a clone with its own list of per-item copies.
 */
package com.drabevex.eos.common.model;

import com.drabevex.eos.common.Item;

import java.util.ArrayList;

public class Bag implements Cloneable {
	public int level;
	public int exp;
	public int rank;
	public int slot;
	public int maxExp;
	public int capacity;
	public int filled;
	public boolean locked;
	public ArrayList entries;
	private ArrayList items;

	{
		locked = false;
		entries = new ArrayList();
		items = null;
	}
	
	/**
	 * Creates a copy of the Bag.
	 * @return A new Bag instance containing the same values.
	 */
	@SuppressWarnings("unchecked")
	public Bag copy() {
		Bag new_roster = null;
		try {
			// Object.clone copies fields shallowly, so the copy still shares the entries list with
			// this bag; only items is replaced below.
			new_roster = (Bag)super.clone();
			Bag roster = new_roster;
			roster.items = new ArrayList();
			// Needs items to have been set through setItems first; null slots are kept as null so
			// slot positions match the original.
			for (Item item : (ArrayList<Item>)this.items) {
				if (item != null) {
					roster.items.add(item.copy());
				} else {
					roster.items.add(null);
				}
			}
		} catch (CloneNotSupportedException ex) {
			ex.printStackTrace();
		}
		return new_roster;
	}

	public void setItems(ArrayList list) {
		items = list;
		recount();
	}

	public ArrayList getItems() {
		return items;
	}

	public int recount() {
		int count = 0;
		if (items != null) {
			filled = 0;
			for (Item item : (ArrayList<Item>)items) {
				if (item != null)
					filled++;
			}
			return filled;
		}
		return count;
	}

	public Object clone() {
		return copy();
	}

	/**
	 * For items [a, null, b] this returns 1; with no null slot it returns -1.
	 */
	public int findEmptySlot() {
		int result_slot = -1;
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i) == null) {
				result_slot = i;
				break;
			}
		}
		return result_slot;
	}
}
