/*
 * Reports radio group changes to the owner's indexListener as a child index. It finds the first
 * checked child by scanning in order, then passes that index with the checked state of the button
 * whose id was given. Nothing happens when no listener is set.
 */
package com.drabevex.eos.view;

import android.widget.RadioButton;
import android.widget.RadioGroup;

class RadioCheckedListener implements RadioGroup.OnCheckedChangeListener {
  final HorizontalArrowRadiogroupView owner;

  RadioCheckedListener(HorizontalArrowRadiogroupView owner) {
    this.owner = owner;
  }

  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId) {
    if (owner.indexListener == null) {
      return;
    }
    for (int i = 0; i < group.getChildCount(); i++) {
      RadioButton b = (RadioButton) group.getChildAt(i);
      if (b.isChecked()) {
        RadioButton checked = (RadioButton) group.findViewById(checkedId);
        owner.indexListener.onItemChecked(group, i, checked.isChecked());
        return;
      }
    }
  }
}
