/*
 * Runs a CancelableTask for a ChatListView without any progress dialog, because
 * createProgressDialog returns null; the view is kept in a package field.
 */
package com.drabevex.eos.view;

import android.app.ProgressDialog;
import android.content.Context;

import com.drabevex.eos.net.response.MessageBase;
import com.drabevex.eos.net.task.CancelableTask;

/**
 * 진행 다이얼로그 없이 실행되는 채팅 목록 작업
 */
class ChatListTask extends CancelableTask {
    final ChatListView chatListView;

    ChatListTask(ChatListView view, Context context, MessageBase msg) {
        super(context, msg);
        chatListView = view;
    }

    @Override
    protected ProgressDialog createProgressDialog() {
        return null;
    }
}
