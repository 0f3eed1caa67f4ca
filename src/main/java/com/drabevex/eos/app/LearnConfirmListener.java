/*
 * Confirm handler of the learn popup: it passes the chosen Slot to the fragment's learnSkill
 * through the click listener's owner, then returns true.
 */
package com.drabevex.eos.app;

import com.drabevex.eos.common.model.Slot;
import com.drabevex.eos.dialog.DoneCallback;

class LearnConfirmListener implements DoneCallback {
	final LearnClickListener owner;
	private final Slot skill;

	LearnConfirmListener(LearnClickListener listener, Slot slot) {
		owner = listener;
		skill = slot;
	}

	@Override
	public boolean onDone(Object obj) {
		owner.owner.learnSkill(skill);
		return true;
	}
}
