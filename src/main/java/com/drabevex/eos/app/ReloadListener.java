/*
 * Dialog callback that restarts the main activity's state: it reinitialises the app, reopens the
 * bottom control popup with the label, index and count captured at construction, and refreshes the
 * connector.
 */
package com.drabevex.eos.app;

import com.drabevex.eos.dialog.DoneCallback;

class ReloadListener implements DoneCallback {
    final MainActivity activity;
    private final String label;
    private final int index;
    private final int count;

    ReloadListener(final MainActivity activity, final String label, final int index, final int count) {
        this.activity = activity;
        this.label = label;
        this.index = index;
        this.count = count;
    }

    @Override
    public boolean onDone(Object param) {
        activity.initApp();
        activity.bottomControl.showPopup(label, index, count);
        activity.connector.refresh();
        return true;
    }
}
