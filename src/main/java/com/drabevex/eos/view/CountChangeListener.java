/*
 * Callback that receives the new count as a single int.
 */
package com.drabevex.eos.view;

public interface CountChangeListener {
  void onCountChanged(int count);
}
