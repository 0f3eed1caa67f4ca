/*
 * Click listener for one tab that moves the strip's pager to the page index given at construction.
 */
package com.drabevex.eos.view;

import android.view.View;

class TabClickListener implements View.OnClickListener {
  final PagerSlidingTabStrip strip;

  private final int position;

  TabClickListener(PagerSlidingTabStrip strip, int position) {
    this.strip = strip;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    strip.pager.setCurrentItem(position);
  }
}
