/*
 * Deletes the room once the popup is confirmed. Mode 11 deletes the chat for chatTarget and
 * removes the group entry for targetId. Mode 12 deletes and removes the group for targetId, then
 * sends a GoldRequest for it with a reply handler that ignores the reply.
 */
package com.drabevex.eos.app;

import com.drabevex.eos.net.SocketClient;
import com.drabevex.eos.net.task.ChatManager;
import com.drabevex.eos.net.request.GoldRequest;

class RoomDeleteConfirmListener implements com.drabevex.eos.dialog.DoneCallback {
    final RoomDeleteClickListener outer;

    RoomDeleteConfirmListener(RoomDeleteClickListener outer) {
        this.outer = outer;
    }

    @Override
    public boolean onDone(Object var) {
        if (outer.fragment.chatMode == 11) {
            ChatManager.getInstance(outer.fragment.getActivity()).deleteChat(outer.fragment.chatTarget);
            ChatManager.getInstance(outer.fragment.getActivity()).removeChatGroup(outer.fragment.targetId);
        } else if (outer.fragment.chatMode == 12) {
            ChatManager.getInstance(outer.fragment.getActivity()).deleteChatGroup(outer.fragment.targetId);
            ChatManager.getInstance(outer.fragment.getActivity()).removeChatGroup(outer.fragment.targetId);
            SocketClient.getInstance().send(new GoldRequest(
                    outer.fragment.targetId).toJsonString(), new RoomRequestCallback(this));

        }
        // Goes back and returns true in every mode, even when chatMode is neither 11 nor 12 and
        // nothing was deleted.
        outer.fragment.getActivity().onBackPressed();
        return true;
    }
}
