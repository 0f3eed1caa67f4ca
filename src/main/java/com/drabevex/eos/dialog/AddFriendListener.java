/*
 * Handles the server's reply to a friend request made from a ProfilePopup. It turns the result
 * code into a toast and, on success, records the popup's character in the user's server list and
 * closes the popup.
 */
package com.drabevex.eos.dialog;

import android.widget.Toast;

import com.drabevex.eos.R;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.net.ResultCallback;
import com.drabevex.eos.net.response.ReturnCodeMessage;

class AddFriendListener implements ResultCallback
{
    private final String nickname;
    final ProfilePopup owner;

    AddFriendListener(ProfilePopup owner, String nickname)
    {
        this.owner = owner;
        this.nickname = nickname;
    }

    public void onSuccess(Object result)
    {
        ReturnCodeMessage r = (ReturnCodeMessage) result;
        if(r.resultCode == 0){
            Toast.makeText(owner.getContext(), nickname+owner.getContext().getString(R.string.communityinfo_addfriendok), Toast.LENGTH_LONG).show();
            // Only code 0 changes local state. Codes 1 and 2 only show a message, and any other
            // code, error or failure shows nothing.
            UserDataManager.getInstance().getServerList().add(owner.character);
            owner.onDismissed();
        }else if(2 == r.resultCode){
            Toast.makeText(owner.getContext(), owner.getContext().getString(R.string.communityinfo_addedfriend), Toast.LENGTH_LONG).show();
        }else if(1 == r.resultCode){
            Toast.makeText(owner.getContext(), owner.getContext().getString(R.string.communityinfo_unkownuser), Toast.LENGTH_LONG).show();
        }
    }
    
    public void onError()
    {
    }
    
    public void onFailure(Object obj)
    {
    }
}
