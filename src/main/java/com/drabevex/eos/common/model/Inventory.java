/*
 * Keeps squads and entries in SparseArrays and a list of names built from the squads. rebuildNames
 * refills names with each distinct squad tag once, in the SparseArray's key order.
 */
package com.drabevex.eos.common.model;

import android.util.SparseArray;

import java.util.ArrayList;

public class Inventory {
	public int version;
	public ArrayList names;
	public SparseArray entries;
	public String title;
	public SparseArray squads;
	public String[] tags;
	public String description;
	public String author;

	{
		entries = new SparseArray();
		squads = new SparseArray();
		names = new ArrayList();
	}

	public Inventory() {
	}
	
	/**
	 * Collects the distinct tags of all squads.
	 */
	public void rebuildNames() {
		// Cleared first, so each call rebuilds the list from scratch: squads tagged A, B, A give
		// [A, B].
		names.clear();
		for (int i = 0; i < squads.size(); i++) {
			Squad squad = (Squad) squads.get(squads.keyAt(i));
			boolean exists = false;
			for (String tag : (ArrayList<String>)names) {
				if (tag.equals(squad.tag)) {
					exists = true;
					break;
				}
			}
			if (!exists)
				names.add(squad.tag);
		}
	}
}
