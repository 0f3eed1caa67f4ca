package com.drabevex.eos.app;

import com.drabevex.eos.common.FragmentNavigator;
import com.drabevex.eos.dialog.DoneCallback;

/**
 * When the purchase notice finishes, the cart page is redrawn and the stack returns to the
 * screen tagged with CashShopFragment's class name.
 */
class SignEndListener implements DoneCallback {
	final SignListener parent;

	SignEndListener(SignListener signListener) {
		super();
		parent = signListener;
	}

	@Override
	public boolean onDone(Object result) {
		((CashShopFragment) FragmentNavigator.getInstance().findFragment(parent.fragment.getActivity(), CashShopFragment.class.getName())).onPageSelectedRefresh(2);
		FragmentNavigator.getInstance().popToTag(parent.fragment.getActivity(), CashShopFragment.class.getName());
		return true;
	}
}
