package com.drabevex.eos.common.model;

/**
 * A soul-jam package of the shop item table (ShopItemParser). The lists keep it as a Setting:
 * serial is its id, text its description, level its icon, tags its contents, startTime its price
 * and endTime the slot id once bought.
 */
public class ShopItem extends Setting {
	public String internalName;
	public boolean isNew;
	public boolean isHot;

	@Override
	public ShopItem copy() {
		return (ShopItem) super.copy();
	}
}
