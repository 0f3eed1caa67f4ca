/*
 * Receives the result of the recipient-name check started by ItemSendFragment.checkRecipient. A
 * result code of 0 opens a CharacterCheckView bound to the response, with a done callback
 * attached. Any other code shows an unknown-user toast. Failures and errors produce no feedback.
 */
package com.drabevex.eos.app;

import android.widget.Toast;

import com.drabevex.eos.R;
import com.drabevex.eos.dialog.CharacterCheckView;
import com.drabevex.eos.net.response.TransactionResponse;
import com.drabevex.eos.net.ResultCallback;

class CheckResultCallback implements ResultCallback {
	final ItemSendFragment owner;
	
	CheckResultCallback(ItemSendFragment owner) {
		this.owner = owner;
	}

	@Override
		public void onSuccess(Object result) {
			// The cast matches the TransactionResponse that checkRecipient passes when it creates
			// its task.
			TransactionResponse res = (TransactionResponse)result;
			
			switch(res.resultCode)
			{
				case 0:
				{
					CharacterCheckView popup = new CharacterCheckView(owner.getActivity());
					popup.setDoneCallback(new CashStateListener(this));
					popup.bind(R.string.cashshop_usercheck_message_title, res).show();
					
					break;
				}
				default:
				{
					Toast.makeText(
							owner.getActivity(), 
							owner.getActivity().getString(R.string.communityinfo_unkownuser), 
							Toast.LENGTH_LONG).show();
					break;
				}
			}		
		
		}

		@Override
		public void onFailure(Object error) {
		}

		@Override
		public void onError() {
		}

	}
