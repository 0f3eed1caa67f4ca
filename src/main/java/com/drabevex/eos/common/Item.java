package com.drabevex.eos.common;

import com.drabevex.eos.common.model.Tiers;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One item (ITEM in the server replies): a bag, storage or equipment entry, an auction, mail or
 * cash shop item, a recipe material. Item lists are indexed by slot with null for empty cells.
 * level is the item code. The read methods merge: a key the json lacks leaves its field as it is,
 * so a second object can complete an item (mail replies send A3 and A4 for the same items).
 */
public class Item implements Cloneable {
	/**
	 * Instance values: stack size, durability left (-1 full), cell in the bag (the equipment part
	 * when worn).
	 */
	public int count;
	public int rarity;
	public int slot;
	public int power;
	public int p3Value;
	public int s3Value;
	public int weight;
	public int price;
	/** Shop sell value of one unit. */
	public int sellPrice;
	public boolean i2Flag;

	public int level;
	public int id;
	public int iconId;
	/** Empty until known; ProSkillMakeFragment asks the server (424) for the empty ones. */
	public String name = "";
	/** 0 crude, 1 normal, 2 good, 3 rare, 4 epic, 5 legendary. */
	public int grade;
	/** Item type as GameUtil.getItemTypeLabel names it: 2 weapon, 3 armor, 5 quest... */
	public int category;
	/** Tooltip layout kind: 6 food, 11 jewel. */
	public int kindCode;
	/** Maximum stack size; 1 is unstackable. */
	public int rankValue;
	/** Level needed to wear the item, and the level lists show for it. */
	public int equipLevel;
	public int useLevel;
	/** Job that can wear it; 0 and 7 mean any job. */
	public int wearType;
	/** Equipment part (GameUtil.getItemSlotLabel); the inventory tooltip shows pageIndex. */
	public int bagIndex;
	public int pageIndex;
	public int maxDurability;
	public int remainingSeconds;
	public boolean hasTimer;
	/** Cash item frame. */
	public boolean hidden;
	/** PvP item. */
	public boolean flagged;
	public boolean needsIdentify;
	public boolean identified;
	public boolean movable;
	public boolean sellable;
	public boolean registrable;
	/** 1 while registered at the auction. */
	public int registerState;
	/** Newly obtained. */
	public boolean marked;
	public boolean hasEstimate;
	public boolean estimateHidden;
	public boolean noLimit1;
	public boolean noLimit2;
	public boolean noLimit3;
	public boolean noLimit4;
	public String typeName;
	public String descriptionText;
	public String tagText;
	/** Installed rune; empty when none. */
	public String iconName;
	/** Socket: jewel type (-1 no socket), icon and name of the installed jewel. */
	public int jewelType = -1;
	public int jewelIcon;
	public String nameText;
	/** Food: energy and satiety. */
	public int rangeMin;
	public int rangeMax;
	public int contentCode;
	public int itemLimitCode;
	public int elementCode;
	public int priceValue;
	/** Item set: name, pieces worn, pieces in the set, and the bonus tiers (SetItemBonus). */
	public String sourceText;
	public int setCount;
	public int setTotal;
	public ArrayList outputs = new ArrayList();
	/** Rune stat maxima, the scale of the rune stat colours. */
	public SetItemBonus statInfo = new SetItemBonus(new JSONObject());
	public GiftInfo giftInfo = new GiftInfo();
	/** Rune set bonus; null for other items. */
	public RuneSetInfo rangeInfo;
	/** Stats of the installed jewel (Tiers). */
	public ArrayList extraList = new ArrayList();

	public int attFire, attWater, attLand, attWind, defFire, defWater, defLand, defWind;
	public int pvp1Base, pvp2Base, attBase, hitBase, crihitBase, defBase, evasionBase,
			crievasionBase, hpBase, cpBase, cpregBase, penetrationBase;
	public int pvp1Bonus, pvp2Bonus, attBonus, hitBonus, crihitBonus, defBonus, evasionBonus,
			crievasionBonus, hpBonus, cpBonus, cpregBonus, penetrationBonus;
	public int pvp1Jewel, pvp2Jewel, attJewel, hitJewel, crihitJewel, defJewel, evasionJewel,
			crievasionJewel, hpJewel, cpJewel, cpregJewel, penetrationJewel;
	public int attRune, hitRune, crihitRune, defRune, evasionRune, crievasionRune, penetrationRune,
			hpRune, cpRune, cpregRune;

	/**
	 * Copied from the chosen Card by Deck.selectChoice; extra from rack to card (GameDataManager).
	 */
	public int rateU, rateV, rateW, rateX, rateY, rateZ, statA, statB, statC, statD, statH, statI,
			statJ, statK, statL, statM, statN, statO, statP, statQ, statR, statS, statT, statU,
			statY, statZ, extraA, extraB, extraC, extraD, extraE, extraF, extraG, extraH, extraI,
			extraJ, extraK, extraL, extraM, extraN, extraO, extraP, extraQ, extraR, extraS, extraT,
			extraU, extraV, extraW, extraAb, extraAc, extraAd, extraAe, extraAf, extraAx, extraAy,
			extraAz, extra;

	/** Colour of a jewel item: 0 red ... 6 purple, 7 any. */
	public static class GiftInfo {
		public int colorType;
	}

	/**
	 * A shallow copy of the same runtime class.
	 */
	public Item copy() {
		try {
			return (Item) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

	public ArrayList getChildren() {
		return extraList;
	}

	/**
	 * Reads a whole item: the description and the instance values that the mail reply reads
	 * apart (AccountDetailMessage).
	 */
	public void readFromJson(JSONObject json) {
		readExtraJson(json);
		count = json.optInt("A1", count);
		rarity = json.optInt("D3", rarity);
		power = json.optInt("R1", power);
		p3Value = json.optInt("P3", p3Value);
		s3Value = json.optInt("S3", s3Value);
		slot = json.optInt("S4", slot);
		weight = json.optInt("G1", weight);
		price = json.optInt("G2", price);
		sellPrice = json.optInt("G3", sellPrice);
		i2Flag = json.optBoolean("I2", i2Flag);
	}

	/**
	 * Reads the item's code and description; count and slot are left to the caller.
	 */
	public void readExtraJson(JSONObject json) {
		level = json.optInt("I1", level);
		id = json.optInt("I3", id);
		iconId = json.optInt("I4", iconId);
		name = json.optString("N1", name);
		grade = json.optInt("Q1", grade);
		category = json.optInt("T1", category);
		kindCode = json.optInt("K1", kindCode);
		rankValue = json.optInt("M1", rankValue);
		equipLevel = json.optInt("L1", equipLevel);
		useLevel = json.optInt("L2", useLevel);
		wearType = json.optInt("J1", wearType);
		bagIndex = json.optInt("E1", bagIndex);
		pageIndex = json.optInt("E2", pageIndex);
		maxDurability = json.optInt("D4", maxDurability);
		remainingSeconds = json.optInt("T2", remainingSeconds);
		hasTimer = json.optBoolean("T3", hasTimer);
		hidden = json.optBoolean("H1", hidden);
		flagged = json.optBoolean("F1", flagged);
		needsIdentify = json.optBoolean("F2", needsIdentify);
		identified = json.optBoolean("F3", identified);
		movable = json.optBoolean("F4", movable);
		sellable = json.optBoolean("F5", sellable);
		registrable = json.optBoolean("F6", registrable);
		registerState = json.optInt("F7", registerState);
		marked = json.optBoolean("F8", marked);
		hasEstimate = json.optBoolean("F9", hasEstimate);
		estimateHidden = json.optBoolean("F10", estimateHidden);
		noLimit1 = json.optBoolean("N2", noLimit1);
		noLimit2 = json.optBoolean("N3", noLimit2);
		noLimit3 = json.optBoolean("N4", noLimit3);
		noLimit4 = json.optBoolean("N5", noLimit4);
		typeName = json.optString("X1", typeName);
		descriptionText = json.optString("X2", descriptionText);
		tagText = json.optString("X3", tagText);
		iconName = json.optString("X4", iconName);
		nameText = json.optString("X5", nameText);
		sourceText = json.optString("X6", sourceText);
		jewelType = json.optInt("J2", jewelType);
		jewelIcon = json.optInt("J3", jewelIcon);
		giftInfo.colorType = json.optInt("J4", giftInfo.colorType);
		rangeMin = json.optInt("V1", rangeMin);
		rangeMax = json.optInt("V2", rangeMax);
		contentCode = json.optInt("C2", contentCode);
		itemLimitCode = json.optInt("C3", itemLimitCode);
		elementCode = json.optInt("C4", elementCode);
		priceValue = json.optInt("P4", priceValue);
		setCount = json.optInt("S5", setCount);
		setTotal = json.optInt("S6", setTotal);

		JSONArray list = json.optJSONArray("J5");
		if (list != null) {
			extraList = new ArrayList();
			for (int i = 0; i < list.length(); i++)
				extraList.add(new Tiers(list.optJSONObject(i)));
		}
		list = json.optJSONArray("S7");
		if (list != null) {
			outputs = new ArrayList();
			for (int i = 0; i < list.length(); i++)
				outputs.add(new SetItemBonus(list.optJSONObject(i)));
		}
		if (stats(json, "S8") != null)
			statInfo = stats(json, "S8");
		if (json.optJSONObject("R2") != null)
			rangeInfo = new RuneSetInfo(json.optJSONObject("R2"));

		// Element values, in element order: fire, water, land, wind.
		list = json.optJSONArray("Y1");
		if (list != null) {
			attFire = list.optInt(0); attWater = list.optInt(1);
			attLand = list.optInt(2); attWind = list.optInt(3);
		}
		list = json.optJSONArray("Y2");
		if (list != null) {
			defFire = list.optInt(0); defWater = list.optInt(1);
			defLand = list.optInt(2); defWind = list.optInt(3);
		}

		// Stat objects: base, bonus, jewel and rune.
		SetItemBonus s = stats(json, "B1");
		if (s != null) {
			pvp1Base = s.pvp1; pvp2Base = s.pvp2; attBase = s.att; hitBase = s.hit;
			crihitBase = s.crihit; defBase = s.def; evasionBase = s.evasion;
			crievasionBase = s.crievasion; hpBase = s.hp; cpBase = s.cp; cpregBase = s.cpreg;
			penetrationBase = s.penetration;
		}
		s = stats(json, "B2");
		if (s != null) {
			pvp1Bonus = s.pvp1; pvp2Bonus = s.pvp2; attBonus = s.att; hitBonus = s.hit;
			crihitBonus = s.crihit; defBonus = s.def; evasionBonus = s.evasion;
			crievasionBonus = s.crievasion; hpBonus = s.hp; cpBonus = s.cp; cpregBonus = s.cpreg;
			penetrationBonus = s.penetration;
		}
		s = stats(json, "B3");
		if (s != null) {
			pvp1Jewel = s.pvp1; pvp2Jewel = s.pvp2; attJewel = s.att; hitJewel = s.hit;
			crihitJewel = s.crihit; defJewel = s.def; evasionJewel = s.evasion;
			crievasionJewel = s.crievasion; hpJewel = s.hp; cpJewel = s.cp; cpregJewel = s.cpreg;
			penetrationJewel = s.penetration;
		}
		s = stats(json, "B4");
		if (s != null) {
			attRune = s.att; hitRune = s.hit; crihitRune = s.crihit; defRune = s.def;
			evasionRune = s.evasion; crievasionRune = s.crievasion; hpRune = s.hp; cpRune = s.cp;
			cpregRune = s.cpreg; penetrationRune = s.penetration;
		}
	}

	private static SetItemBonus stats(JSONObject json, String key) {
		JSONObject o = json.optJSONObject(key);
		return o == null ? null : new SetItemBonus(o);
	}
}
