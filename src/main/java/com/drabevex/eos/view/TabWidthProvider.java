package com.drabevex.eos.view;

public interface TabWidthProvider {
  /**
   * Gives a width for each tab index, so tabs may differ in width.
   */
  int getTabWidth(int position);
}
