/*
 * Handles the Done action on the chat input. It optionally masks the text and builds an
 * AccountResponse for the outgoing message according to the fragment's chatMode. It sends that
 * response with a CharacterMessage through ChatManager, scrolls the list to its last row and
 * clears the field. Modes 10, 11 and 12 map to chat types 4, 2 and 11; any other mode sends
 * nothing but still scrolls and clears.
 */
package com.drabevex.eos.app;

import android.view.KeyEvent;
import android.widget.TextView;

import com.drabevex.eos.common.GameDataManager;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.net.request.CharacterMessage;
import com.drabevex.eos.net.response.AccountResponse;
import com.drabevex.eos.net.task.ChatManager;
import com.drabevex.eos.util.GameUtil;
import com.drabevex.eos.util.LogUtil;

class ChatInputActionListener implements TextView.OnEditorActionListener {
	final ChattingFragment owner;

	ChatInputActionListener(ChattingFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				AccountResponse request = null;
				// Other editor actions are ignored. Returning false in every case leaves the event
				// unconsumed, so the default editor handling still runs.
				if(android.view.inputmethod.EditorInfo.IME_ACTION_DONE == actionId){
                    
                    // Empty text sends nothing, but the field is still cleared below.
                    if(v.getText().length() != 0){
                    	String inputData = "";
                    	// 필터링 옵션이 어떻게 되어 있는지에 따라 입력받은 text에 필터링을 할 것을 확인함.
                		if(owner.encryptionHelper.isChatFilterState())
                			inputData = GameUtil.maskWords(v.getText().toString(), 
        							GameDataManager.getInstance().getItemList());
                		else
                			inputData = v.getText().toString();
                		
                		if(owner.chatMode == 10){
                			// Guild mode uses the own title as both sender and name and grade 1,
                			// with an empty target and -1 as the id in the CharacterMessage.
                			request = new AccountResponse();
                			request.chatType = 4;
                    		request.code = inputData;
                    		request.senderName = UserDataManager.getInstance().getUserInfo().title;
                    		request.name = UserDataManager.getInstance().getUserInfo().title;
                    		request.grade = 1;
                    		
                    		ChatManager.getInstance(owner.getActivity()).sendMessage(
                    				new CharacterMessage(4, "", inputData, -1),
                    				request);
                		}
                		else if(owner.chatMode == 11){
                			request = new AccountResponse();
                			request.chatType = 2;
                    		request.code = inputData;
                    		request.senderName = UserDataManager.getInstance().getUserInfo().title;
                    		request.name = owner.chatTarget;
                    		
                			// grade holds the group id that ChatManager finds for targetId and
                			// chatTarget.
                			request.grade = ChatManager.getInstance(owner.getActivity()).
                					findGroupIdForTalker(owner.targetId, owner.chatTarget);
                    		
                			// Only this one-to-one branch appends the sent request to
                			// owner.messages itself.
                			ChatManager.getInstance(owner.getActivity()).sendMessage(
                    				new CharacterMessage(2, owner.chatTarget, inputData, -1),
                    				request);
                			// 전송한 메시지를 목록에 추가한다.
                			owner.messages.add(request);
                		}
                		else if(owner.chatMode == 12){
                			request = new AccountResponse();
                			request.chatType = 11;
                    		request.code = inputData;
                    		request.senderName = UserDataManager.getInstance().getUserInfo().title;
                    		request.name = owner.chatTarget;
                    		// Group mode uses targetId both as grade and as the last
                    		// CharacterMessage argument.
                    		request.grade = owner.targetId;
                    		
                			ChatManager.getInstance(owner.getActivity()).sendMessage(
                    				new CharacterMessage(11, owner.chatTarget, inputData, owner.targetId),
                    				request);
                		}
                		
                		
                		LogUtil.warn(this, "is here? 5");
                		// count - 1 selects the newest row; with an empty adapter this is -1.
                		owner.chatListView.setSelection(owner.chatAdapter.getCount() - 1);
                    }
                    v.setText("");
                }
				return false;
	}

}
