/*
 * Merges a server item list into the owner's selected squad. Each returned Item, matched by level,
 * replaces the squad's requirement entries, its reward and the rewards of its matches, and takes
 * over the count the replaced entry had. Afterwards the response list is cleared and the owner
 * redraws through updateView.
 */
package com.drabevex.eos.app;

import com.drabevex.eos.common.Item;
import com.drabevex.eos.common.model.Squad;
import com.drabevex.eos.net.ResultCallback;
import com.drabevex.eos.net.response.MessageListResponse;

import java.util.ArrayList;

class ItemListUpdateCallback
    implements ResultCallback
{

    final ProSkillMakeFragment owner;

    ItemListUpdateCallback(ProSkillMakeFragment fragmentproskillmake)
    {
        owner = fragmentproskillmake;
    }

    @Override
    public void onFailure(Object obj)
    {
    }

    @Override
    public void onError()
    {
    }

    @Override
    public void onSuccess(Object obj)
    {
        MessageListResponse response = (MessageListResponse)obj;
        for(Item item : (ArrayList<Item>)response.messages)
        {
            // Each requirement with the same level is replaced by the returned item, which takes
            // over its count and goes at the same index, so the list order is kept.
            int i = 0;
            while(i < owner.selectedSquad.requirements.size()) 
            {
                Item material = (Item)owner.selectedSquad.requirements.get(i);
                if(item.level == material.level)
                {
                    item.count = material.count;
                    // Removing and then adding at i replaces the entry in place. The size stays
                    // the same, so i stays valid and no entry is skipped or visited twice.
                    owner.selectedSquad.requirements.remove(i);
                    owner.selectedSquad.requirements.add(i, item);
                }
                i++;
            }
            if(item.level == owner.selectedSquad.reward.level)
            {
                // the made amount is carried over as for the materials
                item.count = owner.selectedSquad.reward.count;
                owner.selectedSquad.reward = item;
            }
            int j = 0;
            while(j < owner.selectedSquad.matches.size()) 
            {
                // A match whose reward has this level also ends up pointing to this same Item
                // object. A later count assignment here therefore also changes the count seen
                // through a requirement or reward slot filled earlier by the same item.
                Squad squad = (Squad)owner.selectedSquad.matches.get(j);
                if(item.level == squad.reward.level)
                {
                    item.count = squad.reward.count;
                    squad.reward = item;
                }
                j++;
            }
        }

        // the response list is emptied once its items have been spread over selectedSquad
        response.messages.clear();
        // Redraws only after every returned item has been placed.
        owner.updateView();
    }
}
