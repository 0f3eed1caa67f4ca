package com.drabevex.eos.view;

import com.drabevex.eos.net.ResultCallback;
import com.drabevex.eos.net.response.TransactionResponse;

import java.util.ArrayList;

/**
 * 채팅 목록 상태 갱신 콜백
 */
class ChatListRefreshCallback implements ResultCallback {

    /**
     * 객체 저장을 위한 멤버변수
     */
    final ChatListView chatListView;

    /**
     * 채팅방 상태 갱신 콜백 생성자
     * 
     * @param view ChatListView
     */
    ChatListRefreshCallback(ChatListView view) {
        chatListView = view;
    }

    /**
     * 리스트 초기화 후 레퍼러의 내부쓰레드 실행 전 발생하는 메소드
     */
    @Override
    public void onError() {
        // onError, onSuccess and onFailure each advance checkCount once, so each request moves it
        // by one.
        chatListView.checkNext(++chatListView.checkCount, chatListView.characterNames.size());
    }

    /**
     * 레퍼러의 내부쓰레드가 정상 종료된 경우 발생하는 메소드<br>
     * 
     * @param data Object data
     */
    @Override
    public void onSuccess(Object data) {
        TransactionResponse accountInfo = (TransactionResponse) data;
        // Only result code 0 updates the status list; other codes still advance the counter below.
        if (accountInfo.resultCode == 0) {
            // The old entry with the same account name is removed before adding, keeping at most
            // one status per account; the break stops iteration right after the removal.
            for (TransactionResponse ch : (ArrayList<TransactionResponse>) chatListView.characterStatuses) {
                if (ch.accountName.equals(accountInfo.accountName)) {
                    chatListView.characterStatuses.remove(ch);
                    break;
                }
            }
            // The new status is appended at the end of the list.
            chatListView.characterStatuses.add(accountInfo);
        }
        chatListView.checkNext(++chatListView.checkCount, chatListView.characterNames.size());
    }

    /**
     * 레퍼러의 내부쓰레드가 비정상 종료된 경우 발생하는 메소드
     * 
     * @param data Object data
     */
    @Override
    public void onFailure(Object data) {
        chatListView.checkNext(++chatListView.checkCount, chatListView.characterNames.size());
    }

}
