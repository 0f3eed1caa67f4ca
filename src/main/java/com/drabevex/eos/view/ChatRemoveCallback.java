package com.drabevex.eos.view;

import com.drabevex.eos.dialog.DoneCallback;
import com.drabevex.eos.net.task.ChatManager;

/**
 * 채팅방 삭제에 대한 콜백 메소드
 */
class ChatRemoveCallback implements DoneCallback {

    /**
     * 객체 저장을 위한 멤버변수
     */
    final ChatListView chatListView;
    /**
     * 채팅명 및 그룹아이디
     */
    private final String chatName;
    private final int groupId;

    /**
     * 채팅방 삭제 콜백 생성자
     * 
     * @param view ChatListView
     * @param chatName String
     * @param groupId int
     */
    ChatRemoveCallback(ChatListView view, String chatName, int groupId) {
        chatListView = view;
        this.chatName = chatName;
        this.groupId = groupId;
    }

    /**
     * 삭제 후 그룹 챗에서 해당 채팅방을 삭제한다
     */
    @Override
    public boolean onDone(Object data) {
        // Chat data is deleted before the matching rows are taken off the screen.
        ChatManager.getInstance(chatListView.getContext()).deleteChat(chatName);
        ChatManager.getInstance(chatListView.getContext()).removeChatGroup(groupId);
        // Each row's content description must hold its group id as a decimal string; a non-numeric
        // value throws NumberFormatException.
        for (int i = 0; i < chatListView.chatRoomLayout.getChildCount(); i++) {
            int tempGroupId = Integer.valueOf((String) chatListView.chatRoomLayout.getChildAt(i)
                    .getContentDescription());
            if (tempGroupId == groupId) {
                // Rows whose group id matches the deleted chat are removed from the layout.
                chatListView.chatRoomLayout.removeView(chatListView.chatRoomLayout.getChildAt(i));
                i--;
            }
        }

        return true;
    }

}
