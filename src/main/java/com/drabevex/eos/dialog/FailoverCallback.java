/*
 * Runs when the second-password failure message is closed. Once the failure count has reached the
 * lockout level, it closes the dialog, returns to login and opens a web page in the browser.
 */
package com.drabevex.eos.dialog;

import android.content.Intent;
import android.net.Uri;

import com.drabevex.eos.common.FragmentNavigator;
import com.drabevex.eos.common.UserDataManager;

class FailoverCallback implements DoneCallback
{
    final SecondPasswordDialog dialog;

    FailoverCallback(SecondPasswordDialog dialog)
    {
        this.dialog = dialog;
    }

    public boolean onDone(Object data)
    {
        // level is the failCount stored by SecondPasswordResultListener; below 5 nothing is done
        // here.
        if(5 <= UserDataManager.getInstance().level)
        {
            dialog.dismiss();
            FragmentNavigator.getInstance().backToLogin(dialog.context);
            
            Uri uri = Uri.parse("http://www.portal.example/");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            dialog.context.startActivity(intent);
        }
        
        return true;
    }
}
