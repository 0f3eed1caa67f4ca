/*
 * Applies a successful cash package purchase reply on the client. onSuccess finds the bought
 * package in the main list by matching the reply's playerId to each item's serial. It then deducts
 * that item's startTime value from the user's cash and shows a toast. It stores the result of
 * item.copy() in an empty slot and refreshes cash shop pages 6 and 7. onError and onFailure change
 * nothing.
 */
package com.drabevex.eos.app;

import android.widget.Toast;

import com.drabevex.eos.R;
import com.drabevex.eos.common.DataManager;
import com.drabevex.eos.common.FragmentNavigator;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.common.model.Setting;
import com.drabevex.eos.net.ResultCallback;
import com.drabevex.eos.net.response.ResponseTimeData707;
import com.drabevex.eos.util.LogUtil;

import java.util.ArrayList;

/**
 * 캐쉬 패키지 구매 결과 콜백
 */
class CashPackageBuyCallback implements ResultCallback
{
	final SoulJamShopFragment shopFragment;
	
	CashPackageBuyCallback(SoulJamShopFragment shopFragment)
	{
		this.shopFragment = shopFragment;
	}
	
	@Override
	public void onError()
	{
		// nop
	}

	@Override
	public void onSuccess(Object data)
	{
		ResponseTimeData707 ack = (ResponseTimeData707)data;
		LogUtil.error("BuyCashPackageAck", ack.playerId + "::");
		for(Setting item : (ArrayList<Setting>)DataManager.getInstance().getMainList())
		{
			if(ack.playerId == item.serial)
			{
				// endTime is set on the object returned by copy(), and that object, not the main
				// list entry itself, is what goes into the slot.
				Setting buffer = item.copy();
				buffer.endTime = ack.time;
				UserDataManager.getInstance().getUserInfo().cash -= buffer.startTime;
				LogUtil.error("CashshopPackageInfo", UserDataManager.getInstance().getUserInfo().cash + "::");
				shopFragment.cashMoney.setMoney(UserDataManager.getInstance().getUserInfo().cash);
				Toast.makeText(shopFragment.getActivity(), R.string.cashshop_souljamsail_message, Toast.LENGTH_LONG).show();
				// 구매한 패키지를 빈 슬롯에 넣는다.
				int slotIndex = DataManager.getInstance().findEmptySlot();
				DataManager.getInstance().getSlotList().set(slotIndex, buffer);
				CashShopFragment shop = (CashShopFragment)FragmentNavigator.getInstance().findFragment(shopFragment.getActivity(), CashShopFragment.class.getName());
				DataManager.getInstance().resetItems();
				shop.onPageSelectedRefresh(6);
				shop.onPageSelectedRefresh(7);
				// The break stops after the first item whose serial matches, so at most one
				// package is applied per reply.
				break;
			}
		}
	}

	@Override
	public void onFailure(Object data)
	{
		// nop
	}
}
