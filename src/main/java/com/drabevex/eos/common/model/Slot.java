/*
 * Slot record with capacity, cost, level, label, rank and timestamp, bound at construction to its
 * owning Inventory.
 */
package com.drabevex.eos.common.model;

public class Slot {
	public int capacity;
	public int cost;
	public int level;
	public String label;
	public int rank;
	public long timestamp;
	final Inventory owner;

	public Slot(Inventory context) {
		owner = context;
	}
}
