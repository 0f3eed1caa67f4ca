/*
 * Reacts to keyboard height reports from the chat layout. While the keyboard is shown it hides the
 * main activity's bottom bar and scrolls the chat to the last message.
 */
package com.drabevex.eos.app;

import android.view.WindowManager;

import com.drabevex.eos.util.LogUtil;
import com.drabevex.eos.view.SelectionListener;

class SoftKeyboardListener implements SelectionListener{
	final ChattingFragment owner;

	SoftKeyboardListener(ChattingFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onSelected(int keyboardHeight) {
    	WindowManager windowManager = owner.getActivity().getWindowManager();
    	int windowHeight = windowManager.getDefaultDisplay().getHeight();
    	LogUtil.error("onSoftKeyboardShown", windowHeight + "::" + keyboardHeight + "::" + (windowHeight/8));
    	// 키보드 높이가 화면 높이의 1/7보다 크면 키보드가 보이는 것으로 판단한다
		boolean isVisible;
    	// Example: a 1280-pixel window gives an integer threshold of 182, so a 400-pixel keyboard
    	// counts as visible.
    	if(keyboardHeight > (windowHeight/7))
			isVisible = true;
		else
			isVisible = false;
		((MainActivity) owner.getActivity()).setBottomVisible(!isVisible);
		
		// 키보드가 보이면 최하단의 채팅까지 스크롤 되게 함
    	if(isVisible){
    		owner.chatListView.setSelection(owner.messages.size() - 1);
    	}
	}

}
