/*
 * Opens a ChattingFragment for one whisper or group chat room when its row is tapped. It finds the
 * status of the group's first chatter in the list view's characterStatuses and treats a missing
 * status, or onlineStatus 1, as offline. For a whisper it compares that name with the user's
 * history and, on a match, shows the cut check dialog and opens nothing. Otherwise it sets the
 * mode, target and message list, using the cached groupMessages or, when ChatManager paging is on,
 * a fresh load. It then shows the fragment.
 */
package com.drabevex.eos.view;

import android.view.View;

import com.drabevex.eos.app.ChattingFragment;
import com.drabevex.eos.common.FragmentNavigator;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.net.response.TransactionResponse;
import com.drabevex.eos.net.task.ChatManager;
import com.drabevex.eos.util.LogUtil;

import java.util.ArrayList;

/**
 * 귓속말과 그룹챗 채팅창 클릭 시 처리를 담당하는 리스너
 */
class ChatRoomClickListener implements View.OnClickListener {

    /**
     * 객체 저장을 위한 멤버변수
     */
    final ChatListView chatListView;

    /**
     * 그룹아이디
     */
    private final int groupId;
    /**
     * 그룹챗 여부
     */
    private final boolean isGroupChat;
    /**
     * 참여자 목록
     */
    private final ArrayList participants;

    /**
     * 채팅방 리스너 생성자
     * 
     * @param view ChatListView
     * @param groupId int
     * @param isGroupChat boolean
     * @param participants ArrayList
     */
    ChatRoomClickListener(ChatListView view, int groupId, boolean isGroupChat,
            ArrayList participants) {
        chatListView = view;
        this.groupId = groupId;
        this.isGroupChat = isGroupChat;
        this.participants = participants;
    }

    /**
     * 귓속말과 그룹챗 채팅창 클릭 시 해당 내용으로 실행한다
     */
    @Override
    public void onClick(View v) {
        ChattingFragment chattingFragment = new ChattingFragment();
        TransactionResponse info = null;
        boolean offlineFlag = false;

        // Only the first name returned by getGroupChatters for this group is matched, and the
        // first status with that account name is used.
        for (TransactionResponse account : (ArrayList<TransactionResponse>) chatListView.characterStatuses) {
            if (account.accountName.equals(ChatManager.getInstance(chatListView.getContext())
                    .getGroupChatters(groupId).get(0))) {
                info = account;
                break;
            }
        }
        // The cached messages for this group come from the list view; with no entry an empty list
        // is used.
        ArrayList groupchat = (ArrayList) chatListView.groupMessages
                .get(groupId);
        if (groupchat == null) {
            groupchat = new ArrayList();
        }
        // No status found, or onlineStatus equal to 1, counts as offline.
        if (info == null || info.onlineStatus == 1) {
            offlineFlag = true;
        }
        LogUtil.warn(this, "[setChatroomList] info : " + offlineFlag);
        LogUtil.warn(this, "[setChatroomList] fChatacterlist.size : "
                + chatListView.characterStatuses.size());
        boolean whisperingBlocked = false;
        // Every history name equal to the found account shows the cut check dialog and sets
        // whisperingBlocked; when info is null nothing can match.
        if (!isGroupChat) {// 귓속말
            for (String name : (ArrayList<String>) UserDataManager.getInstance().getUserInfo().history) {
                if (info != null && name.equals(info.accountName)) {
                    chatListView.showCutCheckDialog(name, groupId);
                    whisperingBlocked = true;
                }
            }
            LogUtil.warn(this, "I'm Whisper!!");
            // The second argument is true only when the talker was found online.
            chattingFragment.setMode(11, (offlineFlag) ? false : true);
        } else {// 그룹챗
            LogUtil.warn(this, "I'm Groupchat!!");
            // Group chats always pass true, whatever offlineFlag holds.
            chattingFragment.setMode(12, true);
        }
        if (!whisperingBlocked) {
            chattingFragment.setTarget(groupId);
            int nParticipant = ChatManager.getInstance(chatListView.getContext())
                    .getGroupChatters(groupId).size();
            LogUtil.warn(this, "[onclickListener] groupid : " + groupId + " nParticipant = "
                    + nParticipant);
            // With paging on, the page offset is reset to 0 and the list is reloaded, replacing
            // the cached one: a non-group room loads history for the first participant passed to
            // the constructor, and a group room loads by groupId.
            if (ChatManager.pagingEnabled) {
                ChatManager.getInstance(chatListView.getContext()).setPageOffset(0);
                if (!ChatManager.getInstance(chatListView.getContext()).isGroupChat(groupId)) {
                    groupchat = ChatManager.getInstance(chatListView.getContext()).loadChatHistory(
                            2, (String) participants.get(0));
                    LogUtil.warn(this, "[chatManager] get list of whisper.. " + groupchat.size());
                } else {
                    groupchat = ChatManager.getInstance(chatListView.getContext()).loadGroupChat(
                            groupId);
                }
            }

            // The single target name is the last chatter in the group list; for example, with 3
            // chatters nParticipant is 3 and index 2 is used.
            chattingFragment.setChatList(groupchat, new String[] {
                    (String) ChatManager.getInstance(chatListView.getContext())
                            .getGroupChatters(groupId).get(nParticipant - 1)
            });
            FragmentNavigator.getInstance().showFragment(chatListView.getContext(), chattingFragment);
        }
    }

}
