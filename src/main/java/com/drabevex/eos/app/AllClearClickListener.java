/*
 * Drives the bulk-action button of the sell-state screen, branching on the checked filter tab of
 * its owning fragment. On the calculate tab with at least one calculable record, it totals their
 * prices into the fragment's calculateTotal and shows a money popup; confirming that popup leads
 * to loadSellItems. On the expire tab with at least one expired record, it shows a count message;
 * confirming that leads to registerExpiredItems. Any other tab, or a zero count, does nothing.
 */
package com.drabevex.eos.app;

import android.view.View;

import com.drabevex.eos.R;
import com.drabevex.eos.common.ParsedRecord;
import com.drabevex.eos.dialog.MessagePopup;
import com.drabevex.eos.dialog.MoneyTypePopup;
import com.drabevex.eos.util.GameUtil;

import java.util.Iterator;

class AllClearClickListener implements View.OnClickListener {
	final AuctionSellStateFragment owner;

	AllClearClickListener(AuctionSellStateFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onClick(View v) {
		if ((owner.filterGroup.getCheckedRadioButtonId() == R.id.auctionsellstate_rd_calculate)
				&& (owner.calculateCount > 0)) {
			MoneyTypePopup moneyPopup = new MoneyTypePopup(owner.getActivity());
			moneyPopup.setDoneCallback(new CalculateAllConfirmListener(this));
			// The resource text is first given the yellow colour by GameUtil and then used as the
			// format string, with the count as its argument.
			String messageString = String.format(
					GameUtil.applyColorToFormat(owner.getResources().getColor(R.color.invenyellow),owner.getResources()
							.getString(
									R.string.saleregist_calculateallsaleregist_message)),
					String.valueOf(owner.calculateCount));
			// The total is reset and then summed from totalPrice of the calculable records. It
			// must be set here because CalculateTaxCallback reads calculateTotal after the request
			// returns.
			owner.calculateTotal = 0L;
			Iterator calculateIterator = owner.sellItems.iterator();
			while (calculateIterator.hasNext()) {
				ParsedRecord calculateRecord = (ParsedRecord) calculateIterator
						.next();
				if (1 == calculateRecord.saleState)
					owner.calculateTotal += calculateRecord.totalPrice;
			}
			// For calculable prices of 300 and 500, the popup shows 800.
			moneyPopup.setMessageAndMoney(
					R.string.saleregist_calculateallsaleregist_title,
					messageString, owner.calculateTotal,
					R.string.saleregist_calculateallsaleregist_title).show();
		} else if ((owner.filterGroup.getCheckedRadioButtonId() == R.id.auctionsellstate_rd_expire)
				&& (owner.expireCount > 0)) {
			MessagePopup messagePopup = new MessagePopup(owner.getActivity());
			messagePopup.setDoneCallback(new ExpireAllConfirmListener(this));
			messagePopup.setTitleAndMessage(
					owner.getString(R.string.saleregist_rdexpireallsaleregist_title),
					String.format(
							owner.getString(R.string.saleregist_rdexpireallsaleregist_message),
							new Object[] { Integer.valueOf(owner.expireCount) })).show();
		}
	}
}
