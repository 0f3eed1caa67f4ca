/*
 * Loads older chat pages when the user scrolls to the top of the chat list. It records scroll
 * state on the fragment and uses ChatManager's page offset as the threshold. It puts the loaded
 * history before the current messages and posts a SelectRunnable to keep the reading position.
 */
package com.drabevex.eos.app;

import android.widget.AbsListView;
import android.widget.ListView;

import com.drabevex.eos.net.task.ChatManager;
import com.drabevex.eos.util.LogUtil;

import java.util.ArrayList;

class ChatScrollListener implements AbsListView.OnScrollListener{
	final ChattingFragment owner;

	ChatScrollListener(ChattingFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		LogUtil.warn(this, "[ChattingFragment] now Scrolling.. firstVisibleItem : " + firstVisibleItem + " " + totalItemCount);
		// 스크롤을 최상단 가장자리까지 올리면 이전 내용들을 페이징해서 불러온다.
		if(firstVisibleItem == 0 && totalItemCount >= ChatManager.getInstance(owner.getActivity()).getPageOffset() && owner.scrollState > 0){
			// Runs only when the top row is visible, the list holds at least the page offset, and
			// scrolling is not idle. Normal transcript mode stops the list from jumping to the
			// bottom when its items are replaced.
			owner.chatListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
			ArrayList histories = new ArrayList();
			
			// 현재까지 로드된 채팅 개수를 페이징 오프셋으로 설정
			ChatManager.getInstance(owner.getActivity()).setPageOffset(totalItemCount);
			// 1:1 쪽지
			if(owner.chatMode == 11){
				histories = ChatManager.getInstance(owner.getActivity()).loadChatHistory(2, owner.chatTarget);
			}
			// 단체 쪽지
			else if(owner.chatMode == 12){
				histories = ChatManager.getInstance(owner.getActivity()).loadGroupChat(owner.targetId);
			}
    		
    		// 불러온 이전 채팅 뒤에 기존 내용들을 붙이고, 새로 추가된 개수만큼 스크롤 위치를 맞춘다.
    		if(histories != null){
    			// prevTop counts only the older rows, so it is the index of the first previously
    			// shown message. Example: 20 loaded rows give 20. In guild mode histories stays
    			// empty, so prevTop is 0.
    			int prevTop = histories.size();
        		
                histories.addAll(owner.messages);
        		((ChatListAdapter)owner.chatListView.getAdapter()).setItems(histories);
        		
    			owner.chatListView.post(new SelectRunnable(this, prevTop));
    		}
    		// Resetting to 0 blocks further loads from later onScroll calls until the scroll state
    		// changes again.
    		owner.scrollState = 0;
		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		LogUtil.warn(this, "[ChattingFragment] scrollState : " + scrollState);
		// Saved for the non-idle check in onScroll.
		owner.scrollState = scrollState;
		
	}

}
