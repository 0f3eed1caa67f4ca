package com.drabevex.eos.app;

import android.widget.Toast;

import com.drabevex.eos.R;
import com.drabevex.eos.common.FragmentNavigator;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.net.ResultCallback;
import com.drabevex.eos.net.response.StatusMessage;

/**
 * Handles the send-mail reply for its fragment.
 */
class MailSendCallback implements ResultCallback {

    final MailSendFragment owner;

    MailSendCallback(final MailSendFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onError() {
        owner.sendButton.setEnabled(true);
    }

    @Override
    public void onSuccess(Object result) {
        StatusMessage sm = (StatusMessage) result;

        switch (sm.resultCode) {
        // Success lowers the local mail count, removes the attached item by bag and slot, then
        // leaves the screen. Every other code enables sending again and shows a matching message.
        case 0:
            // 메일 보내기의 갯수를 리미트 설정
            UserDataManager.getInstance().getUserInfo().mailSendCount--;

            if(owner.itemImage.getItemInfo() != null)
                UserDataManager.getInstance().getUserInfo().primaryPool.removeItemAt(owner.selectedItemSlot, owner.itemImage.getItemInfo().slot);

            // The host activity may be gone when the reply arrives, but the local counts are still
            // updated.
            if (owner.getActivity() != null) {
                Toast.makeText(owner.getActivity(), R.string.mailbox_result_success, Toast.LENGTH_LONG).show();
                FragmentNavigator.getInstance().goBack(owner.getActivity());
            }
            break;

        case 1:
            owner.sendButton.setEnabled(true);
            Toast.makeText(owner.getActivity(), R.string.mailbox_result_nofinduser, Toast.LENGTH_LONG).show();
            break;
        case 2:
            owner.sendButton.setEnabled(true);
            Toast.makeText(owner.getActivity(), R.string.mailbox_result_blockuser, Toast.LENGTH_LONG).show();
            break;

        case 3:
            owner.sendButton.setEnabled(true);
            Toast.makeText(owner.getActivity(), R.string.mailbox_result_postmax, Toast.LENGTH_LONG).show();
            break;

        default:
            owner.sendButton.setEnabled(true);
            Toast.makeText(owner.getActivity(), R.string.mailbox_result_faile, Toast.LENGTH_LONG).show();
            break;
        }
    }

    @Override
    public void onFailure(Object result) {
        // If failed to send a message, re-enables the sending button.
        owner.sendButton.setEnabled(true);
    }
}
