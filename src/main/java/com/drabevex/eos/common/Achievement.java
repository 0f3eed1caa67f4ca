package com.drabevex.eos.common;

import android.util.SparseArray;

/**
 * One achievement of the table: id, category, point value and its goals (AchievementGoal) keyed
 * by index. The owner is fixed at construction.
 */
public class Achievement {

	final AchievementTable owner;

	SparseArray goals;

	public int id,category,point;

	public Achievement(AchievementTable owner) {
		this.owner = owner;
		goals = new SparseArray();
	}
}
