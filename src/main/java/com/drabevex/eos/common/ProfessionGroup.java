package com.drabevex.eos.common;

import android.util.SparseArray;

/**
 * Holds int-keyed items plus level, point and money values. The owner is fixed at construction.
 */
public class ProfessionGroup {

	final AchievementTable owner;

	SparseArray items;

	public int levelValue,pointValue,moneyValue;

	public ProfessionGroup(AchievementTable owner) {
		this.owner = owner;
		items = new SparseArray();
	}
}
