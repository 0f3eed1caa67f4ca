/*
 * Item that carries a list of Card choices and takes on the fields of whichever choice is
 * selected. selectChoice copies the chosen card's Item fields onto the deck and records its
 * position in index. GameState.addToBasket later reads choices.get(index) to tell basket entries
 * apart.
 */
package com.drabevex.eos.common.model;

import com.drabevex.eos.common.Item;

import java.util.ArrayList;

public class Deck extends Item implements Cloneable {
	public ArrayList choices;
	public String title;
	public int index;
	public boolean visible;
	public boolean enabled;
	public int groupId;
	public boolean active;
	public String shortName;
	public boolean locked;
	public boolean special;
	
	{
		choices = new ArrayList();
		active = false;
		visible = false;
		enabled = false;
		special = false;
	}

	public Item copy() {
		return duplicate();
	}

	/**
	 * mode is a position in choices, so a value outside 0 to size-1 makes ArrayList.get throw. A
	 * null entry at that position leaves the deck, including index, unchanged.
	 */
	public void selectChoice(int mode) {
		Card card = (Card) choices.get(mode);
		if (card != null) {
			// Stored first so that index always names the card whose fields the deck now carries.
			index = mode;
			level = card.level;
			name = card.name;
			// The item type and equipment part that the tooltip reads.
			category = card.category;
			bagIndex = card.bagIndex;
			tagText = card.tagText;
			rateU = card.rateU;
			rateV = card.rateV;
			pageIndex = card.pageIndex;
			rateW = card.rateW;
			rateX = card.rateX;
			rateY = card.rateY;
			rateZ = card.rateZ;
			statA = card.statA;
			statH = card.statH;
			statI = card.statI;
			statJ = card.statJ;
			statK = card.statK;
			statL = card.statL;
			statM = card.statM;
			statN = card.statN;
			statO = card.statO;
			statP = card.statP;
			extraR = card.extraR;
			extraS = card.extraS;
			statR = card.statR;
			statS = card.statS;
			statT = card.statT;
			statU = card.statU;
			statY = card.statY;
			statZ = card.statZ;
			extraAb = card.extraAb;
			extraAc = card.extraAc;
			extraAd = card.extraAd;
			extraAe = card.extraAe;
			extraAf = card.extraAf;
			statQ = card.statQ;
			statB = card.statB;
			statC = card.statC;
			statD = card.statD;
			extraAx = card.extraAx;
			extraAy = card.extraAy;
			extraAz = card.extraAz;
			extraA = card.extraA;
			extraB = card.extraB;
			extraC = card.extraC;
			extraD = card.extraD;
			extraE = card.extraE;
			extraF = card.extraF;
			extraG = card.extraG;
			extraH = card.extraH;
			extraI = card.extraI;
			extraJ = card.extraJ;
			extraK = card.extraK;
			extraL = card.extraL;
			extraM = card.extraM;
			extraN = card.extraN;
			extraO = card.extraO;
			extraP = card.extraP;
			extraQ = card.extraQ;
			extraList = card.extraList;
			extraT = card.extraT;
			extraU = card.extraU;
			extraV = card.extraV;
			extraW = card.extraW;
			typeName = card.typeName;
			hidden = card.hidden;
			descriptionText = card.descriptionText;
			kindCode = card.kindCode;
			rangeMin = card.rangeMin;
			rangeMax = card.rangeMax;
			giftInfo = card.giftInfo;
			rangeInfo = card.rangeInfo;
			rankValue = card.rankValue;
		}
	}

	public Deck duplicate() {
		Deck deck = (Deck) super.copy();
		// Cloning the list keeps the copy's choices separate from this deck's list, while the Card
		// objects inside are still shared.
		deck.choices = (ArrayList) choices.clone();
		return deck;
	}
}
