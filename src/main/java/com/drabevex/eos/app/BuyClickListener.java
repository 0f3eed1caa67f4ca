/*
 * Handles a tap on a package's buy button. When the shop fragment's canPurchase accepts the item's
 * startTime, it opens a confirmation popup whose done callback sends the purchase request.
 */
package com.drabevex.eos.app;

import android.view.View;

import com.drabevex.eos.R;
import com.drabevex.eos.common.model.Setting;
import com.drabevex.eos.dialog.MessagePopup;

/**
 * 구매 버튼 클릭 Listener
 * <p/>
 * 구매가 가능하면 구매 확인 창을 띄운다.
 */
class BuyClickListener implements View.OnClickListener
{
	/**
	 * Package-visible so SoulJamBuyConfirmListener can reach the shop fragment through it.
	 */
	final SoulJamPackageAdapter adapter;
	private final Setting item;
	
	BuyClickListener(SoulJamPackageAdapter adapter, Setting item)
	{
		this.adapter = adapter;
		this.item = item;
	}
	
	@Override
	public void onClick(View v)
	{
		if(adapter.shopFragment.canPurchase(item.startTime))
		{
			MessagePopup popup = new MessagePopup(adapter.shopFragment.getActivity());
			popup.setDoneCallback(new SoulJamBuyConfirmListener(this, item));
			popup.setMessage(R.string.cashshop_souljambuy, R.string.cashshop_souljambuy_message).show();
		}
	}
}
