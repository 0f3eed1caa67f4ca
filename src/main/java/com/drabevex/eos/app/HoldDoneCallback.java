/*
 * Runs when the hold-success popup is dismissed. It finds the CashShopFragment registered under
 * its class name, refreshes its page 2, and pops the back stack to that fragment, reaching the
 * activity through the HoldResultCallback's ItemSendFragment.
 */
package com.drabevex.eos.app;

import com.drabevex.eos.common.FragmentNavigator;
import com.drabevex.eos.dialog.DoneCallback;

@SuppressWarnings("rawtypes")
class HoldDoneCallback implements DoneCallback {
	final HoldResultCallback owner;
	
	HoldDoneCallback(HoldResultCallback owner) {
		this.owner = owner;
	}

	@Override
	public boolean onDone(Object object) 
	{
		((CashShopFragment) FragmentNavigator.getInstance().findFragment(this.owner.owner.getActivity(), CashShopFragment.class.getName())).onPageSelectedRefresh(2);
		FragmentNavigator.getInstance().popToTag(this.owner.owner.getActivity(), CashShopFragment.class.getName());
		return true;
	}
}
