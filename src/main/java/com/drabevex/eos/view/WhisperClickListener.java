package com.drabevex.eos.view;

import android.view.View;
import android.widget.Toast;

import com.drabevex.eos.R;
import com.drabevex.eos.app.ChattingFragment;
import com.drabevex.eos.common.FragmentNavigator;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.net.response.AccountResponse;
import com.drabevex.eos.net.response.TransactionResponse;
import com.drabevex.eos.net.task.ChatManager;

import java.util.ArrayList;

/**
 * 귓속말방 클릭 시 처리를 담당하는 리스너
 */
class WhisperClickListener implements View.OnClickListener {

    /**
     * 객체 저장을 위한 멤버변수
     */
    final ChatListView chatListView;
    /**
     * 채팅방명
     */
    private final String chatName;

    /**
     * 귓속말 리스너 생성자
     * 
     * @param view ChatListView
     * @param chatName String
     */
    WhisperClickListener(ChatListView view, String chatName) {
        chatListView = view;
        this.chatName = chatName;
    }

    /**
     * 귓속말 클릭 시 해당 내용으로 실행한다
     */
    @Override
    public void onClick(View v) {
        ChattingFragment chattingFragment = new ChattingFragment();
        TransactionResponse info = null;
        boolean offlineFlag = false;
        for (TransactionResponse account : (ArrayList<TransactionResponse>) chatListView.characterStatuses) {
            if (account.accountName.equals(chatName)) {
                info = account;
                break;
            }
        }
        // A talker in cut mode gets a toast of the message formatted with the name, and the chat
        // does not open.
        if (UserDataManager.getInstance().getUserInfo().containsHistory(chatName)) {
            String message = chatListView.getContext().getString(R.string.charaterinfo_cutmode_message, chatName);
            Toast.makeText(chatListView.getContext(), message, Toast.LENGTH_SHORT).show();
        } else {
            // Cached messages are taken from the group id found for this talker within the whisper
            // group.
            ArrayList groupchat = (ArrayList) chatListView.groupMessages.get(ChatManager.getInstance(
                    chatListView.getContext()).findGroupIdForTalker(chatListView.whisperGroupId,
                    chatName));
            // No status found, or onlineStatus equal to 1, counts as offline.
            if (info == null || info.onlineStatus == 1) {
                offlineFlag = true;
            }
            // The offset resets to 0 even when paging is off.
            ChatManager.getInstance(chatListView.getContext()).setPageOffset(0);
            if (ChatManager.pagingEnabled) {
                groupchat = ChatManager.getInstance(chatListView.getContext()).loadChatHistory(
                        2, chatName);
            }
            // When offline, a notice entry holding the offline text with chatType 5 is appended
            // after the history.
            if (offlineFlag == true) {
                AccountResponse res = new AccountResponse();
                res.code = chatListView.getContext().getString(R.string.communityinfo_chatoffline);
                res.chatType = 5;
                groupchat.add(res);
            }
            ChatManager chatManager = ChatManager.getInstance(chatListView.getContext());
            // The chat id is looked up with 0 as the first argument, then registered as the
            // whisper chat before being set as the target.
            int chatId = chatManager.findGroupIdForTalker(0, chatName);
            // The second argument is true only when the talker is online.
            chattingFragment.setMode(11, (offlineFlag) ? false : true);
            ChatManager.getInstance(chatListView.getContext()).setWhisperChat(chatId, chatName);
            chattingFragment.setTarget(chatId);
            chattingFragment.setChatList(groupchat, new String[] {
                    chatName
            });

            FragmentNavigator.getInstance().showFragment(chatListView.getContext(), chattingFragment);
        }
    }

}
