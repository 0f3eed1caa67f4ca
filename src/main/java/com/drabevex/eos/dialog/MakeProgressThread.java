/*
 * Drives one make run off the UI thread. After a 300 ms pause it posts a progress update every 50
 * ms until durationMs has passed or the popup closes. It then refreshes the label with doneCount
 * and, if the popup is still shown, posts the done click.
 */
package com.drabevex.eos.dialog;

import android.app.Activity;

import com.drabevex.eos.R;
import com.drabevex.eos.util.LogUtil;

class MakeProgressThread extends Thread {
    final ItemMakePopup owner;
    long startTime;

    MakeProgressThread(ItemMakePopup owner) {
        this.owner = owner;
        this.startTime = 0;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (this.owner.barWidth == 0) {
            float dp18 = this.owner.context.getResources().getDimension(R.dimen.dp18);
            float dp4 = this.owner.context.getResources().getDimension(R.dimen.dp4);
            // Computed once and kept on the popup: a 300 px background, less two dp18 insets of 18
            // px and two dp4 insets of 4 px, gives 256.
            this.owner.barWidth = (int) (this.owner.progressBack.getMeasuredWidth() - dp18 - dp18 - dp4 - dp4);
        }

        LogUtil.error("goNext", "width:" + this.owner.barWidth);
        this.startTime = System.currentTimeMillis();
        while (System.currentTimeMillis() - this.startTime <= this.owner.durationMs && this.owner.isShowing()) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            ((Activity) this.owner.context).runOnUiThread(new MakeProgressUpdater(this));
        }
        this.owner.updateLabel(this.owner.doneCount);
        if (this.owner.isShowing()) {
            ((Activity) this.owner.context).runOnUiThread(new MakeFinishRunner(this));
        }
    }
}
