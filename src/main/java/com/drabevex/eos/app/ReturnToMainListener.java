package com.drabevex.eos.app;

import com.drabevex.eos.dialog.DoneCallback;

class ReturnToMainListener implements DoneCallback {
    final MainActivity activity;

    ReturnToMainListener(final MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Finishing the dialog requests the character list again.
     */
    @Override
    public boolean onDone(Object param) {
        activity.requestCharacterList();
        return true;
    }
}
