/*
 * Handles the reply to ItemSendFragment.sendPresentRequest. On success it may clear the user's
 * basket, always resets DataManager's favorites, and shows a popup naming the recipient.
 * Dismissing the popup runs PresentDoneCallback, which refreshes cash shop pages 2 and 3 and pops
 * back to the shop. Errors and failures are ignored.
 */
package com.drabevex.eos.app;

import com.drabevex.eos.R;
import com.drabevex.eos.common.DataManager;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.dialog.MessagePopup;
import com.drabevex.eos.net.ResultCallback;

@SuppressWarnings("rawtypes")
class PresentResultCallback implements ResultCallback {
	final ItemSendFragment owner;
	
	PresentResultCallback(ItemSendFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onError() {
		
		
	}
	
	@Override
	public void onSuccess(Object response)
	{
		//성공 했을때 Cash 보유 목록 삭제
		if(owner.clearCacheOnSuccess)
		{
			// Cleared only when the fragment was configured with clearCache set to true.
			UserDataManager.getInstance().getUserInfo().getBasket().clear();
		}
		//선물하기 성공했을 때 즐겨찾기 목록을 초기화 한다	
		DataManager.getInstance().resetFavorites();			
		
		
		StringBuilder r = new StringBuilder();
		// The recipient shown is whatever the name field holds when the reply arrives.
		r.append(owner.recipientNameInput.getText().toString());
		r.append(owner.getString( R.string.cashshop_itempresent_user));
		MessagePopup popup = new MessagePopup(owner.getActivity());
		popup.setDoneCallback(new PresentDoneCallback(this));
		popup.setMessage(R.string.cashshop_itempresent, r.toString()).hideButton().show();
	}	
	
	@Override
	public void onFailure(Object errorResponse) 
	{
	}

}
