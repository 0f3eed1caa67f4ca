/*
 * One-shot layout listener that removes itself first so later layouts skip it. It then reads the
 * pager's current page into selectedPosition and scrolls the strip to that tab.
 */
package com.drabevex.eos.view;

import android.view.ViewTreeObserver;

class TabLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  final PagerSlidingTabStrip strip;

  TabLayoutListener(PagerSlidingTabStrip strip) {
    this.strip = strip;
  }

  @Override
  public void onGlobalLayout() {
    strip.getViewTreeObserver().removeGlobalOnLayoutListener(this);

    strip.selectedPosition = strip.pager.getCurrentItem();
    strip.scrollToTab(strip.selectedPosition, 0);
  }
}
