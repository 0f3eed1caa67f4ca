/*
 * Describes a combination whose inputs are required items, each with a level and a count, and
 * required pro skills, each with a type and a rank. computeLimit works out how many times the
 * player's primary pool and skills can meet those inputs. collectMatches gathers the squads,
 * across the given inventories, that list this squad's reward level among their requirements.
 */
package com.drabevex.eos.common.model;

import android.util.SparseIntArray;

import com.drabevex.eos.common.Item;

import java.util.ArrayList;

public class Squad {
	public ArrayList<Item> requirements;
	public ArrayList<ProSkill> skills;
	public SparseIntArray counts;
	final Inventory owner;
	public int minCount;
	public int maxCount;
	public int minLevel;
	public int maxLevel;
	public Item reward;
	public int code;
	public ArrayList<Squad> matches;
	public String tag;
	public int priority;
	public String description;
	public String title;
	public String subtitle;

	/**
	 * Creates a new Squad.
	 */
	public Squad(Inventory context) {
		owner = context;
		counts = new SparseIntArray();
		requirements = new ArrayList<Item>();
		skills = new ArrayList<ProSkill>();
		reward = new Item();
		matches = new ArrayList<Squad>();
	}

	/**
	 * The result is the smallest whole quotient of held over needed: pool items at a required
	 * level divided by the required count, and a held skill's rank divided by the required rank.
	 * Skills the player lacks are skipped. Example: 10 held items against 3 needed gives 3, and
	 * rank 5 against 2 gives 2, so the result is 2. With no skill requirements, only the item
	 * quotient is returned.
	 */
	public int computeLimit(GameState state) {
		int by_count = -1;
		int by_skill = -1;
		if (this.requirements.size() > 0) {
			for (Item item : this.requirements) {
				int player_count = state.primaryPool.countByLevel(item.level);
				int slot_limit = player_count / item.count;
				// by_count starts at -1, so the first quotient is always taken and later ones
				// replace it only when smaller.
				if ((by_count != -1) && (by_count <= slot_limit))
					continue;
				by_count = slot_limit;
			}
		}
		if (by_count < 0)
			by_count = 0;
		if (this.skills.size() > 0) {
			for (ProSkill skill : this.skills) {
				ProSkill player_skill = (ProSkill) state.byId.get(skill.skillType);
				if (player_skill != null) {
					int slot_limit = player_skill.rank / skill.rank;
					if ((by_skill != -1) && (by_skill <= slot_limit))
						continue;
					by_skill = slot_limit;
				}
			}
		}
		// If every required skill is missing, by_skill stays -1 and becomes 0 here.
		if (by_skill < 0)
			by_skill = 0;
		if (this.skills.size() < 1)
			return by_count;
		if (this.requirements.size() < 1)
			return by_skill;
		if (by_skill < by_count)
			by_count = by_skill;
		return by_count;
	}

	/**
	 * Results from earlier calls are cleared first. The break adds a squad once per inventory even
	 * when several of its items match, but a squad present in two inventories is added twice, and
	 * this squad can match itself.
	 */
	public void collectMatches(Inventory...inventories) {
		matches.clear();
		for (Inventory inv : inventories) {
			for (int i = 0; i < inv.squads.size(); i++) {
				Squad squad = (Squad) inv.squads.get(inv.squads.keyAt(i));
				for (Item item : squad.requirements) {
					if (this.reward.level == item.level) {
						matches.add(squad);
						break;
					}
				}
			}
		}
	}
}
