/*
 * Title button handler for RepurchaseFragment that passes the click on to its activity as a back
 * press.
 */
package com.drabevex.eos.app;

import android.view.View;

class RepurchaseBackListener implements View.OnClickListener {
  final RepurchaseFragment owner;

  RepurchaseBackListener(RepurchaseFragment repurchaserateFragment) {
    owner = repurchaserateFragment;
  }

  @Override
  public void onClick(View view) {
    owner.getActivity().onBackPressed();
  }
}
