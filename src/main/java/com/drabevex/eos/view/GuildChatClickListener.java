package com.drabevex.eos.view;

import android.view.View;

import com.drabevex.eos.app.ChattingFragment;
import com.drabevex.eos.common.FragmentNavigator;
import com.drabevex.eos.net.task.ChatManager;
import com.drabevex.eos.util.LogUtil;

import java.util.ArrayList;

/**
 * 길드채팅방 클릭 시 처리를 담당하는 리스너
 */
class GuildChatClickListener implements View.OnClickListener {

    /**
     * 객체 저장을 위한 멤버변수
     */
    final ChatListView chatListView;

    /**
     * 길드채팅방 리스너 생성자
     * 
     * @param view ChatListView
     */
    GuildChatClickListener(ChatListView view) {
        chatListView = view;
    }

    /**
     * 길드채팅방 클릭 시 해당 내용으로 실행한다
     */
    @Override
    public void onClick(View v) {
        ChattingFragment chattingFragment = new ChattingFragment();
        // Only messages whose chat type is in the array, here just 4, are loaded.
        ArrayList groupchat = ChatManager.getInstance(chatListView.getContext()).loadMessagesByChatType(
                new int[] {
                    4
                });
        LogUtil.warn(this, "[setguildchat] size of list : " + groupchat.size());
        // An empty target array is passed, and unlike the whisper and room listeners no mode or
        // target is set before showing.
        chattingFragment.setChatList(groupchat, new String[0]);
        FragmentNavigator.getInstance().showFragment(chatListView.getContext(), chattingFragment);
    }

}
