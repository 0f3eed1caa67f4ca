/*
 * On the UI thread, applies the parsed value s1. It is passed to setSoulJams unless the current
 * fragment is a CashShopFragment, and when s1 is 0 the primary pool is also reloaded, whatever
 * fragment is showing.
 */
package com.drabevex.eos.net.task;

import com.drabevex.eos.app.CashShopFragment;
import com.drabevex.eos.common.FragmentNavigator;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.net.response.SingleValueMessage;

class ItemResponseTask implements Runnable {
	private final SingleValueMessage response;

	final ItemResponseHandler owner;

	ItemResponseTask(ItemResponseHandler owner, SingleValueMessage response) {
		this.owner = owner;
		this.response = response;
	}

	@Override
	public void run() {
		// The comparison matches the exact class, so a subclass of CashShopFragment still gets the
		// update.
		if(FragmentNavigator.getInstance().getCurrentFragment(owner.owner.context).getClass() != CashShopFragment.class)
			UserDataManager.getInstance().setSoulJams(response.s1);
		if(response.s1 == 0) UserDataManager.getInstance().getUserInfo().primaryPool.load(owner.owner.context, true);
	}
	
}
