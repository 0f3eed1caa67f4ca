/*
 * Background thread that animates a money display toward a new total in 50 steps, posting one step
 * to the UI thread every 40 ms. A final step then sets the exact target. Positive amounts use
 * increase steps, negative amounts use decrease steps, and zero goes straight to the final step.
 */
package com.drabevex.eos.view;

import android.app.Activity;

class MoneyCountAnimator extends Thread {
  final MoneycountLayout layout;
  private final long amount;

  MoneyCountAnimator(MoneycountLayout layout, long amount) {
    this.layout = layout;
    this.amount = amount;
  }

  @Override
  public void run() {

    if (amount > 0) {
      for (long i = 0; i < 50; i++) {
        Runnable runner = new MoneyIncreaseStep(this, amount, i);
        ((Activity) layout.getContext()).runOnUiThread(runner);
        try {
          Thread.sleep(40);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      }
    } else if (amount < 0) {
      for (long i = 0; i < 50; i++) {
        Runnable runner = new MoneyDecreaseStep(this, amount, i);
        ((Activity) layout.getContext()).runOnUiThread(runner);
        try {
          Thread.sleep(40);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      }
    }
    ((Activity) layout.getContext()).runOnUiThread(new MoneyFinalStep(this));
  }

}
