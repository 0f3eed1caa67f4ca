/*
 * Handles the reply to the enter-world request sent by SecondPasswordDialog. Success clears the
 * stored failure state, closes the dialog and runs its done callback. Failure codes either show
 * the attempt count, show a message, or send the user back to login.
 */
package com.drabevex.eos.dialog;

import android.widget.Toast;

import com.drabevex.eos.R;
import com.drabevex.eos.app.MainActivity;
import com.drabevex.eos.common.FragmentNavigator;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.net.ResultCallback;
import com.drabevex.eos.net.response.OptionalFeedbackMessage;

class SecondPasswordResultListener implements ResultCallback
{
    final SecondPasswordDialog dialog;

    SecondPasswordResultListener(SecondPasswordDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Object result)
    {
        // Resets flagF and the failure level, so a later FailoverCallback sees no lockout.
        UserDataManager.getInstance().flagF = false;
        UserDataManager.getInstance().level = 0;
        
        dialog.dismiss();
        // The dialog's listener must be set, or this throws.
        dialog.listener.onDone(null);
    }
    
    @Override
    public void onFailure(Object obj)
    {
        OptionalFeedbackMessage o = (OptionalFeedbackMessage)obj;
        
        if(100 == o.resultCode)
        {
            // The failure count is stored before showFailure, so FailoverCallback reads the same
            // level when the message closes.
            UserDataManager.getInstance().level = o.failCount;
            dialog.showFailure(UserDataManager.getInstance().level);
            
        }else if (1 == o.resultCode){//캐릭터가 발견되지않은 경우
            ((MainActivity)dialog.getOwnerActivity()).showConfirmDialog(R.string.login_characterfindfaile_title, R.string.login_characterfindfaile_message);
            
        }else if(200 == o.resultCode){
            // Saved login choices are cleared before leaving, so the next login starts without a
            // preselected character or server.
            dialog.clearLoginPreferences();
            Toast.makeText(dialog.context, R.string.systemmessage_policyviolationplay_message, Toast.LENGTH_LONG).show();
            dialog.dismiss();
            FragmentNavigator.getInstance().backToLogin(dialog.context);
        }else if(1000 == o.resultCode){
            // Codes 1000 and 1001 only toast; the dialog stays open with the entered digits.
            Toast.makeText(dialog.context, R.string.login_overlaplogin_pc, Toast.LENGTH_LONG).show();
        }else if (1001 == o.resultCode){
            Toast.makeText(dialog.context, R.string.systemmessage_severincut_message, Toast.LENGTH_LONG).show();
        }else
        {
            // Any other code returns to login without dismissing the dialog.
            FragmentNavigator.getInstance().backToLogin(dialog.context);
        }
        
    }
    
    @Override
    public void onError()
    {
    }
}
