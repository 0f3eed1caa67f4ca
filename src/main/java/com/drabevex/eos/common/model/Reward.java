/*
 * Reward line with name, icon, quantity, level, price, description and source fields. It can be
 * built empty or copied from a TransactionResponse.
 */
package com.drabevex.eos.common.model;

import com.drabevex.eos.net.response.TransactionResponse;

public class Reward {
	public String name;
	public int sourceId;
	public String icon;
	public int quantity;
	public int level;
	public int price;
	public String description;
	public String sourceName;
	public Reward() {
	}

	/**
	 * Create a new Reward from a TransactionResponse.
	 */
	public Reward(TransactionResponse response) {
		// The fields are filled from the response as written here (quantity from onlineStatus,
		// level from characterJob, price from characterLevel); sourceId and sourceName are not
		// set.
		this.name = response.accountName;
		this.quantity = response.onlineStatus;
		this.level = response.characterJob;
		this.price = response.characterLevel;
		this.icon = response.reference;
		this.description = response.description;
	}
}
