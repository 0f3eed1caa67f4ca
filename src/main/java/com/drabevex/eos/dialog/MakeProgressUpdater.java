/*
 * Runs on the UI thread for each tick, showing elapsed seconds to one decimal and widening the bar
 * in proportion: 1000 ms of 2000 with a barWidth of 256 gives 128 px.
 */
package com.drabevex.eos.dialog;

import android.view.ViewGroup;

import com.drabevex.eos.util.LogUtil;

class MakeProgressUpdater implements Runnable {
    final MakeProgressThread thread;

    MakeProgressUpdater(MakeProgressThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        this.thread.owner.makeSecondText.setText(String.format("%.1f", (System.currentTimeMillis() - this.thread.startTime) / 1000.0f));
        ViewGroup.LayoutParams lp = this.thread.owner.progressBar.getLayoutParams();
        lp.width = (int) ((float) (System.currentTimeMillis() - this.thread.startTime) / this.thread.owner.durationMs *
                this.thread.owner.barWidth);
        LogUtil.error("goNext", "lp.width:" + lp.width);
        this.thread.owner.progressBar.setLayoutParams(lp);
    }
}
