/*
 * Handles the reply to requestSale. When the ResponseFlag510 flag is set, it saves the record as
 * the result, removes it from pending, adds one to settledSaleCount and goes back; a cleared flag
 * shows a failure toast. onError and onFailure do nothing.
 */
package com.drabevex.eos.app;

import android.widget.Toast;

import com.drabevex.eos.R;
import com.drabevex.eos.common.FragmentNavigator;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.net.ResultCallback;
import com.drabevex.eos.net.response.ResponseFlag510;
import com.drabevex.eos.dialog.MoneyTypePopup;
import com.drabevex.eos.util.GameUtil;

class RegisterResponseHandler implements ResultCallback {

	final AuctionItemDetailFragment owner;

	RegisterResponseHandler(AuctionItemDetailFragment auctionItemDetailFragment) {
		owner = auctionItemDetailFragment;
	}

	@Override
	public void onError() {
	}

	@Override
	public void onSuccess(Object obj) {
		ResponseFlag510 resp = (ResponseFlag510) obj;
		if (resp.enabled) {
			owner.setSavedResult(owner.record);

			UserDataManager.getInstance().getUserInfo().removePending(owner.record);
			UserDataManager.getInstance().getUserInfo().settledSaleCount++;
			// The tax popup appears only when parseRemainingMillis of nickname returns zero or
			// less. Example: totalPrice 10000 and ratio 0.05 give a shown rate of 5 and minusMoney
			// of 10000 - 500 = 9500.
			if (GameUtil.parseRemainingMillis(UserDataManager.getInstance()
					.getUserInfo().nickname) <= 0) {
				long originMoney = owner.record.totalPrice;
				int tempInt = (int) Math
						.floor(UserDataManager.getInstance().getUserInfo().ratio * 100);
				long minusMoney = originMoney - (long) (originMoney * UserDataManager
						.getInstance().getUserInfo().ratio);
				// The percent sign is passed as a format argument rather than written into the
				// format string.
				String msg = String.format(
						owner.getString(R.string.saleregist_calculatetax_messagee),
						tempInt, "%");
				MoneyTypePopup tp = new MoneyTypePopup(owner.getActivity());
				tp.setMessageAndMoney(
						R.string.saleregist_calculatetax_messagee_title, msg,
						minusMoney);
				tp.show();
			}
			FragmentNavigator.getInstance().goBack(owner.getActivity());
		} else {
			Toast.makeText(owner.getActivity(),
					R.string.saleregist_calculatesaleregist_faile,
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onFailure(Object obj) {
	}

}
