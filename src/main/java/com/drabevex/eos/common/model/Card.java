/*
 * Item that belongs to a final parent Deck and carries its own list of choices. copy and duplicate
 * build the copy through Item.copy, then give it a shallow clone of the choices list.
 */
package com.drabevex.eos.common.model;

import com.drabevex.eos.common.Item;

import java.util.ArrayList;

public class Card extends Item implements Cloneable {
	public ArrayList choices;
	final Deck parent;
	public int index;
	public int slot2;
	public String label;
	
	{
		choices = new ArrayList();
	}

	public Card(Deck p) {
		parent = p;
	}

	public Item copy() {
		return duplicate();
	}

	public Card duplicate() {
		Card card = (Card) super.copy();
		// The list itself is cloned, so adding or removing choices on the copy leaves this card's
		// list unchanged.
		card.choices = (ArrayList) choices.clone();
		return card;
	}
}
