/*
 * Takes the guild screen's activity back to the previous screen once the disband popup reports
 * done, and answers true.
 */
package com.drabevex.eos.app;

import com.drabevex.eos.common.FragmentNavigator;
import com.drabevex.eos.dialog.DoneCallback;

class DisbandConfirmListener implements DoneCallback {
	final GuildFragment onConfirm;

	DisbandConfirmListener(GuildFragment fragment) {
		onConfirm = fragment;
	}

	@Override
	public boolean onDone(Object obj) {
		FragmentNavigator.getInstance().goBack(onConfirm.getActivity());
		return true;
	}
}
