/*
 * Reward subtype that adds bonus count, icon, ratio, cap, step and type fields.
 */
package com.drabevex.eos.common.model;

public class BonusReward extends Reward {
	public int bonusCount;
	public String bonusIcon;
	public double bonusRatio;
	public int bonusCap;
	public int bonusStep;
	public int bonusType;

	public BonusReward() {
		super();
	}
}
