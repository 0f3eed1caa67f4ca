/*
 * Runs when the buy confirmation popup is accepted. It asks the shop fragment, reached through the
 * BuyClickListener's adapter, to purchase the item by its serial.
 */
package com.drabevex.eos.app;

import com.drabevex.eos.common.model.Setting;
import com.drabevex.eos.dialog.DoneCallback;

/**
 * 구매 확인 창의 Callback
 */
class SoulJamBuyConfirmListener implements DoneCallback
{
	final BuyClickListener clickListener;
	private final Setting item;
	
	SoulJamBuyConfirmListener(BuyClickListener clickListener, Setting item)
	{
		this.clickListener = clickListener;
		this.item = item;
	}
	
	@Override
	public boolean onDone(Object data)
	{
		clickListener.adapter.shopFragment.requestPurchase(item.serial);
		return true;
	}
}
