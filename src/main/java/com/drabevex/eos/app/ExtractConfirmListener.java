package com.drabevex.eos.app;

import com.drabevex.eos.dialog.DoneCallback;

/**
 * Dialog done callback that sends the fragment's tooltip item to ProSkillOtherFragment.extractItem.
 */
class ExtractConfirmListener implements DoneCallback {
  final ProSkillOtherFragment owner;

  ExtractConfirmListener(ProSkillOtherFragment proskillotherFragment) {
    owner = proskillotherFragment;
  }

  @Override
  public boolean onDone(Object obj) {
    // The item is read when the dialog finishes, not when this listener was built.
    owner.extractItem(owner.tooltipContent.getItemInfo());
    return false;
  }
}
