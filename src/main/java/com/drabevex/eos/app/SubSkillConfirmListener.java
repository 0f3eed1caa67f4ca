/*
 * Confirm handler of the sub-skill popup: it passes the Squad's code to learnSubSkill through the
 * click listener's owner, then returns true.
 */
package com.drabevex.eos.app;

import com.drabevex.eos.common.model.Squad;
import com.drabevex.eos.dialog.DoneCallback;

class SubSkillConfirmListener implements DoneCallback {
	final SkillItemClickListener owner;
	private final Squad item;

	SubSkillConfirmListener(SkillItemClickListener listener, Squad squad) {
		owner = listener;
		item = squad;
	}

	@Override
	public boolean onDone(Object obj) {
		owner.owner.learnSubSkill(item.code);
		return true;
	}
}
