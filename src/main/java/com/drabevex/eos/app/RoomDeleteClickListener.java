/*
 * Asks for confirmation before a chat room is deleted by showing a MessagePopup. The deletion
 * itself runs in RoomDeleteConfirmListener only when the popup's done callback fires.
 */
package com.drabevex.eos.app;

import android.view.View;

import com.drabevex.eos.R;
import com.drabevex.eos.dialog.MessagePopup;

class RoomDeleteClickListener implements View.OnClickListener {
    final ChattingFragment fragment;

    RoomDeleteClickListener(ChattingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        MessagePopup popup = new MessagePopup(fragment.getActivity());
        popup.setDoneCallback(new RoomDeleteConfirmListener(this));
        String message = String.format(fragment.getString(R.string.communityinfo_roomdelete_message));
        popup.setTitleAndMessage(fragment.getString(R.string.communityinfo_roomdelete_message_title), message).show();
    }
}
