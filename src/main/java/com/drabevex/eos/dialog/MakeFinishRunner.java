/*
 * Posted to the UI thread at the end of a make run; clicks the popup's done button.
 */
package com.drabevex.eos.dialog;

class MakeFinishRunner implements Runnable {
    final MakeProgressThread thread;

    MakeFinishRunner(MakeProgressThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        this.thread.owner.onClick(this.thread.owner.button);
    }
}
