/*
 * On click, opens AuctionNameSearchFragment for the owner's activity, with its keyword set from
 * the defaultText of the first Preset in the owner's searchResults.
 */
package com.drabevex.eos.app;

import android.view.View;

import com.drabevex.eos.common.FragmentNavigator;
import com.drabevex.eos.common.model.Preset;

class ItemInfoClickListener
    implements android.view.View.OnClickListener
{

    final AuctionBuyListFragment owner;

    ItemInfoClickListener(AuctionBuyListFragment auctionbuylistfragment)
    {
        owner = auctionbuylistfragment;
    }

    @Override
    public void onClick(View view)
    {
        AuctionNameSearchFragment auctionnamesearchfragment = new AuctionNameSearchFragment();
        // When searchResults is null or empty, no keyword is set and the search screen opens
        // without one.
        if(owner.searchResults != null && owner.searchResults.size() != 0)
        {
            auctionnamesearchfragment.setKeyword(((Preset)owner.searchResults.get(0)).defaultText);
        }
        FragmentNavigator.getInstance().showFragment(owner.getActivity(), auctionnamesearchfragment);
    }
}
