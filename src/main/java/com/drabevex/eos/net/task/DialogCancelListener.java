/*
 * Cancels its CancelableTask when the task's progress dialog is cancelled, using cancel(true) so
 * the task's thread is interrupted.
 */
package com.drabevex.eos.net.task;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
    final CancelableTask owner;

    DialogCancelListener(CancelableTask task) {
        owner = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        owner.cancel(true);
    }
}
