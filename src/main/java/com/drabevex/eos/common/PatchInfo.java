package com.drabevex.eos.common;

public class PatchInfo {
	public String name;
	public String hash;
	public int size;
	final AchievementTable table;

	public PatchInfo(AchievementTable achievementTable) {
		this.table = achievementTable;
	}
}
