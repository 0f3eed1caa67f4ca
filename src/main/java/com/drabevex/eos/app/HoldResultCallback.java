/*
 * Handles the reply to ItemSendFragment.sendHoldRequest. On success it clears the user's basket
 * when the fragment was set up to do so, then shows a message popup naming the recipient, whose
 * done callback returns to the cash shop. Errors and failures are ignored.
 */
package com.drabevex.eos.app;

import com.drabevex.eos.R;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.dialog.MessagePopup;
import com.drabevex.eos.net.ResultCallback;

@SuppressWarnings("rawtypes")
class HoldResultCallback implements ResultCallback {
	final ItemSendFragment owner;
	
	HoldResultCallback(ItemSendFragment owner) {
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
			UserDataManager.getInstance().getUserInfo().getBasket().clear();
		}
		
		StringBuilder r = new StringBuilder();
		// The name is read from the input field when the reply arrives, not when the request was
		// sent.
		r.append(owner.recipientNameInput.getText().toString());
		r.append(owner.getString( R.string.cashshop_holdok_message));					
		
		MessagePopup popup = new MessagePopup(owner.getActivity());
		popup.setDoneCallback(new HoldDoneCallback(this));
		popup.setMessage(R.string.cashshop_itemhold, r.toString()).hideButton().show();
	}	
	
	@Override
	public void onFailure(Object errorResponse) 
	{
	}

}
