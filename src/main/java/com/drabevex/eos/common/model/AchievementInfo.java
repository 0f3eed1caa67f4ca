package com.drabevex.eos.common.model;

/**
 * The user's achievement summary: points and counts of completed achievements, in total and per
 * category, beside the counts the job-filtered table holds. Category 7 is the job category, whose
 * total is totalCompletable.
 */
public class AchievementInfo {
	public int accumulatedPoints;
	public int accumulatedCount;
	public int accumulatedTypeOne, accumulatedTypeTwo, accumulatedTypeThree, accumulatedTypeFive,
			accumulatedTypeSix, accumulatedTypeSeven, accumulatedTypeEight, accumulatedTypeNine,
			accumulatedTypeTen;
	public int totalVisible;
	public int totalTypeOne, totalTypeTwo, totalTypeThree, totalTypeFive, totalTypeSix,
			totalCompletable, totalTypeEight, totalTypeNine, totalTypeTen;
}
