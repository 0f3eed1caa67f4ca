/*
 * Submit button handler: it sends the entered PIN with the world and channel ids that show4 stored
 * on the dialog.
 */
package com.drabevex.eos.dialog;

import android.view.View;

class SecondPasswordRetryListener implements android.view.View.OnClickListener
{
    final SecondPasswordDialog dialog;

    SecondPasswordRetryListener(SecondPasswordDialog dialog)
    {
        this.dialog = dialog;
    }

    public void onClick(View v)
    {
        dialog.sendLogin(dialog.worldId, dialog.channelId);
        
    }
}
