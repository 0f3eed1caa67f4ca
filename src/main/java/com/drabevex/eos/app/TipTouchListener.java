/*
 * Forwards each touch on a tip page to the fragment's GestureDetector and returns the opposite of
 * whether the detector handled it.
 */
package com.drabevex.eos.app;

import android.view.MotionEvent;
import android.view.View;

class TipTouchListener implements View.OnTouchListener {
  final TipFragment owner;

  TipTouchListener(TipFragment tipFragment) {
    owner = tipFragment;
  }

  @Override
  public boolean onTouch(View view, MotionEvent motionevent) {
    return !owner.gestureDetector.onTouchEvent(motionevent);
  }
}
