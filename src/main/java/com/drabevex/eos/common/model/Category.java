/*
 * Named category with an icon path, a count and an id-keyed SparseArray of entries that starts
 * empty.
 */
package com.drabevex.eos.common.model;

import android.util.SparseArray;

public class Category {
	public SparseArray entriesById;
	public String iconPath;
	public String name;
	public int count;
	{
		entriesById = new SparseArray();
	}
}
