/*
 * Exit confirmation: marks the main activity blocked, so callbacks checking that flag do nothing
 * more, then finishes it.
 */
package com.drabevex.eos.app;

import android.content.DialogInterface;

class ExitConfirmListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ExitConfirmListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.blocked = true;
        activity.finish();
    }
}
