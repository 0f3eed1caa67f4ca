package com.drabevex.eos.view;

public interface TabWidthProvider {
  /**
   * Gives a background drawable for each tab index; its width sets the tab's, so tabs may differ
   * in width.
   */
  int getTabIcon(int position);
}
