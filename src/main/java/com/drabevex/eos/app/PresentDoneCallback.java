package com.drabevex.eos.app;

import com.drabevex.eos.common.FragmentNavigator;
import com.drabevex.eos.dialog.DoneCallback;

@SuppressWarnings("rawtypes")
class PresentDoneCallback implements DoneCallback {
	final PresentResultCallback owner;
	
	PresentDoneCallback(PresentResultCallback owner) {
		this.owner = owner;
	}

	@Override
	public boolean onDone(Object object) 
	{
		// Refreshes the cart and gift pages before popping back to the shop, which must be
		// found under its class-name tag.
		CashShopFragment fragment = (CashShopFragment) FragmentNavigator.getInstance().findFragment(this.owner.owner.getActivity(), CashShopFragment.class.getName());
		fragment.onPageSelectedRefresh(2);
		fragment.onPageSelectedRefresh(3);
		FragmentNavigator.getInstance().popToTag(this.owner.owner.getActivity(), CashShopFragment.class.getName());
		return true;
	}
}
