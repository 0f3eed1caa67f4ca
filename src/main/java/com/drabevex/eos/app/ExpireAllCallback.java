/*
 * Finishes the expire-all request. If the reply is enabled, each expired record moves into
 * primaryPool and leaves the sell list, and the list is shown again; otherwise a failure toast
 * appears.
 */
package com.drabevex.eos.app;

import android.widget.Toast;

import com.drabevex.eos.R;
import com.drabevex.eos.common.ParsedRecord;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.net.ResultCallback;
import com.drabevex.eos.net.response.ResponseFlag516;

class ExpireAllCallback implements ResultCallback {
	final AuctionSellStateFragment owner;

	ExpireAllCallback(AuctionSellStateFragment fragment) {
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
		if (((ResponseFlag516) data).enabled) {
			for (int i = 0; i < owner.sellItems.size(); i++) {
				ParsedRecord record = (ParsedRecord) owner.sellItems.get(i);
				if (2 == record.saleState) {
					UserDataManager.getInstance().getUserInfo().primaryPool
							.insertItem(record);
					// Each moved record also lowers the listing count in the all tab label.
					UserDataManager.getInstance().getUserInfo().listSize--;
					// i-- rechecks the index just vacated, so two expired records in a row are
					// both taken.
					owner.sellItems.remove(i--);
				}
			}
			owner.onServerList(owner.sellItems);
		} else {
			Toast.makeText(owner.getActivity(),
					R.string.saleregist_expireallsaleregist_faile, Toast.LENGTH_LONG).show();
		}
	}
}
