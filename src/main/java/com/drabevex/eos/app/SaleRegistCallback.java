/*
 * Passes the value chosen in the buy popup as the assign code to the making fragment's assignSlot,
 * using the tooltip item's level as the slot, and returns true.
 */
package com.drabevex.eos.app;

import com.drabevex.eos.dialog.DoneCallback;

class SaleRegistCallback implements DoneCallback {
	final ProSkillClickListener owner;

	SaleRegistCallback(ProSkillClickListener proSkillClickListener) {
		owner = proSkillClickListener;
	}

	@Override
	public boolean onDone(Object value) {
		owner.owner.assignSlot(owner.owner.tooltipContent.getItemInfo().level, (Integer)value);
		return true;
	}
}
