/*
 * Handles the settle-all reply. onSuccess works out the amount after tax, shows it in a popup, and
 * recounts the totals from the user's items, while onError and onFailure do nothing.
 */
package com.drabevex.eos.app;

import com.drabevex.eos.R;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.dialog.MoneyTypePopup;
import com.drabevex.eos.net.ResultCallback;
import com.drabevex.eos.util.GameUtil;

class TaxCalculateCallback implements ResultCallback{
	final AuctionMainFragment fragment;
	
	TaxCalculateCallback(AuctionMainFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onError() {
		
	}

	@Override
	public void onSuccess(Object obj) {
	    int rate = 0;
		long taxedMoney = 0;
		// Tax applies only when parseRemainingMillis gives 0 or less. With ratio 0.05 and
		// selectedTotal 2,345, rate becomes 5 and the product 117.25 truncates to 117, leaving
		// 2,228.
		if (GameUtil.parseRemainingMillis(UserDataManager.getInstance().getUserInfo().nickname) <= 0) {
			rate = ((int) Math.floor(UserDataManager.getInstance().getUserInfo().ratio * 100.0));
            taxedMoney = fragment.selectedTotal - (long)(fragment.selectedTotal * (UserDataManager.getInstance().getUserInfo().ratio));
		} else {
			taxedMoney = fragment.selectedTotal;
		}
		
		// During a free period rate stays 0 and the full total is shown, with "%" passed as the
		// second format argument.
		String message = String.format(fragment.getString(R.string.saleregist_calculatetax_messagee), rate, "%");
		MoneyTypePopup popup = new MoneyTypePopup(fragment.getActivity());
		popup.setMessageAndMoney(R.string.saleregist_calculatetax_messagee_title, message, taxedMoney).show();
		
		fragment.updateTotals(UserDataManager.getInstance().getUserInfo().getItems());
	}

	@Override
	public void onFailure(Object obj) {
	}
	
}
