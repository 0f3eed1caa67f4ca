/*
 * When the calculate request succeeds, reloads the sell list from the user info and shows the
 * amount paid out after tax. Failure and error are ignored.
 */
package com.drabevex.eos.app;

import com.drabevex.eos.R;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.net.ResultCallback;
import com.drabevex.eos.dialog.MoneyTypePopup;
import com.drabevex.eos.util.GameUtil;

class CalculateTaxCallback implements ResultCallback {
	final AuctionSellStateFragment owner;

	CalculateTaxCallback(AuctionSellStateFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onFailure(Object errata) {
	}

	@Override
	public void onError() {
	}

	@Override
	public void onSuccess(Object data) {
		owner.onServerList(UserDataManager.getInstance().getUserInfo()
				.getItems());
		String messageString = "";
		long RDM = 0;
		int percent = 0;
		// Tax applies only once the tax-free time in nickname has run out; otherwise the full
		// total is shown and percent stays 0.
		if (GameUtil
				.parseRemainingMillis(UserDataManager.getInstance().getUserInfo().nickname) <= 0L) {
			
			percent = (int) Math.floor(UserDataManager.getInstance()
					.getUserInfo().ratio * 100.0D);
			// Example: a total of 1000 and a ratio of 0.25 give percent 25 and 1000 - 250 = 750.
			RDM = owner.calculateTotal - (long) (owner.calculateTotal
					* UserDataManager.getInstance().getUserInfo().ratio);
			messageString = String.format(
					owner.getString(R.string.saleregist_calculatetax_messagee),
					new Object[] { Integer.valueOf(percent), "%" });
		} else {
			RDM = owner.calculateTotal;
			messageString = String.format(
					owner.getString(R.string.saleregist_calculatetax_messagee),
					new Object[] { Integer.valueOf(percent), "%" });

		}
		new MoneyTypePopup(owner.getActivity()).setMessageAndMoney(
				R.string.saleregist_calculatetax_messagee_title,
				messageString, RDM).show();
	}
}
