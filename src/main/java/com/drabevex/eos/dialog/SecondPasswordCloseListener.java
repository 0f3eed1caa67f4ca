/*
 * Cancel button handler for the second-password dialog: it closes the dialog and returns the app
 * to the login screen, abandoning the world entry.
 */
package com.drabevex.eos.dialog;

import android.view.View;

import com.drabevex.eos.common.FragmentNavigator;

class SecondPasswordCloseListener implements android.view.View.OnClickListener
{
    final SecondPasswordDialog dialog;

    SecondPasswordCloseListener(SecondPasswordDialog dialog)
    {
        this.dialog = dialog;
    }

    public void onClick(View v)
    {
        dialog.dismiss();
        FragmentNavigator.getInstance().backToLogin(dialog.context);
    }
}
