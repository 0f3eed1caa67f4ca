/*
 * One achievement goal: type, second parameter and quota, bound to its table.
 */
package com.drabevex.eos.common;

public class AchievementGoal {
	public String type;
	public String param2;
	public int quota;
	final AchievementTable table;

	public AchievementGoal(AchievementTable achievementTable) {
		this.table = achievementTable;
	}
}
