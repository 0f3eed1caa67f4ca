/*
 * On click, turns one Deck entry into a one-element list through attachItemInfo. It then opens
 * CashShopBuyFragment, addressed to the id and sender name of the mail held by the adapter's
 * owner, which it reaches through owner.owner.
 */
package com.drabevex.eos.app;

import android.view.View;

import com.drabevex.eos.common.FragmentNavigator;
import com.drabevex.eos.common.GameDataManager;
import com.drabevex.eos.common.model.Deck;

import java.util.ArrayList;

class PresentReceiveClickListener implements View.OnClickListener {

  final PresentListAdapter owner;

  private final Deck item;

  PresentReceiveClickListener(PresentListAdapter owner, Deck item) {
    this.owner = owner;
    this.item = item;
  }

  @Override
  public void onClick(View view) {

    ArrayList items = new ArrayList();
    items.add(GameDataManager.getInstance().attachItemInfo(item, item.index));

    CashShopBuyFragment bf = new CashShopBuyFragment();
    bf.setReceiver(owner.owner.mail.id, owner.owner.mail.senderName, items);
    FragmentNavigator.getInstance().pushFragment(owner.owner.getActivity(), bf);

  }

}
