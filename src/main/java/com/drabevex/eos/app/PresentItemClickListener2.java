/*
 * Opens a PresentDetailFragment for the tapped gift row. The row's BattleEntry is handed to
 * setMail, and the new fragment is pushed through FragmentNavigator onto the owner's activity.
 */
package com.drabevex.eos.app;

import android.view.View;
import android.widget.AdapterView;

import com.drabevex.eos.common.FragmentNavigator;
import com.drabevex.eos.common.model.BattleEntry;

class PresentItemClickListener2 implements AdapterView.OnItemClickListener {

  final CashShopPresentFragment owner;

  PresentItemClickListener2(CashShopPresentFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onItemClick(AdapterView adapter, View view, int position, long id) {

    PresentDetailFragment mdf = new PresentDetailFragment();
    mdf.setMail((BattleEntry) adapter.getItemAtPosition(position));
    FragmentNavigator.getInstance().pushFragment(owner.getActivity(), mdf);
  }
}
