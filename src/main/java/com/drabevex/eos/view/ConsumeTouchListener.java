/*
 * Touch listener that returns true for every event, so the view it is set on consumes every touch.
 */
package com.drabevex.eos.view;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {
  final HorizontalArrowRadiogroupView owner;

  ConsumeTouchListener(HorizontalArrowRadiogroupView owner) {
    this.owner = owner;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    return true;
  }
}
