/*
 * Handles the count chosen in the divide-limit popup for making items. A zero count shows an error
 * toast, resets the popup to 1 and returns false; any other count opens the fragment's make popup
 * and returns true.
 */
package com.drabevex.eos.app;

import android.widget.Toast;

import com.drabevex.eos.R;
import com.drabevex.eos.dialog.DoneCallback;
import com.drabevex.eos.dialog.ItemDivideLimitPopup;

class MakeAmountCallback implements DoneCallback {
	/**
	 * The click listener whose owner is the making fragment, reached here as owner.owner.
	 */
	final ProSkillClickListener owner;
	private final ItemDivideLimitPopup popup;

	MakeAmountCallback(ProSkillClickListener proSkillClickListener, ItemDivideLimitPopup popup) {
		owner = proSkillClickListener;
		this.popup = popup;
	}

	@Override
	public boolean onDone(Object value) {
		if ((Integer)value == 0) {
			Toast.makeText(owner.owner.getActivity(), R.string.inventoryinfo_amounterror, Toast.LENGTH_LONG).show();
			popup.setCount(1);
			return false;
		} else {
			owner.owner.showMakePopup((Integer)value);
			return true;
		}
	}
}
