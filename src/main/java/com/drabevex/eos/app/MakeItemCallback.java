/*
 * Handles the reply to one make request. A reply whose page equals the selected recipe's code
 * closes the progress dialog, adds the made items to the owner's selectedItems, and deducts the
 * materials and the skill ranks the recipe uses. It then reselects the recipe and either calls
 * startMake for the next make or refreshes once the popup's requested count is done. Errors,
 * failures and replies for another recipe only refresh the view.
 */
package com.drabevex.eos.app;

import com.drabevex.eos.common.Item;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.common.model.ProSkill;
import com.drabevex.eos.net.ResultCallback;
import com.drabevex.eos.net.response.ListPageResponse;

import java.util.ArrayList;
import java.util.Iterator;

class MakeItemCallback
    implements ResultCallback
{

    final ProSkillMakeFragment owner;

    MakeItemCallback(ProSkillMakeFragment fragmentproskillmake)
    {
        owner = fragmentproskillmake;
    }

    @Override
    public void onError()
    {
        owner.refreshView();
    }

    @Override
    public void onFailure(Object obj)
    {
        owner.refreshView();
    }

    @Override
    public void onSuccess(Object obj)
    {
        ListPageResponse response = (ListPageResponse)obj;
        // a response for another recipe than selectedSquad.code is stale and only refreshes the view
        if(owner.selectedSquad.code == response.page)
        {
            // progressDialog is the one ProgressRequestTask stores on the owner. It is dismissed
            // only when present and still showing.
            if(owner.progressDialog != null && owner.progressDialog.isShowing())
            {
                owner.progressDialog.dismiss();
            }
            for(Item item : (ArrayList<Item>)response.entries)
            {
                // an item already in the list gets the target count added, a new one is appended
                Iterator iterator = owner.selectedItems.iterator();
                boolean flag = false;
                while(iterator.hasNext())
                {
                    Item item1 = (Item)iterator.next();
                    if(item.level != item1.level)
                    {
                        continue;
                    }
                    // Example: with a reward count of 2, an entry already at 4 becomes 6, and a
                    // new entry starts at 2. The reply item's own count is not used.
                    item1.count = item1.count + owner.selectedSquad.reward.count;
                    flag = true;
                    break;
                }
                if(!flag)
                {
                    item.count = owner.selectedSquad.reward.count;
                    owner.selectedItems.add(item);
                }
            }
            for(Item material : (ArrayList<Item>)owner.selectedSquad.requirements)
            {
                // each material's count is taken from the user's bag for the same level
                UserDataManager.getInstance().getUserInfo().primaryPool.removeAmount(material.level, material.count);
            }
            // Each skill the recipe lists lowers the user's rank for that skill type by the listed
            // rank. Example: a user rank of 5 and a needed rank of 2 leave 3.
            for(ProSkill playerproskill : (ArrayList<ProSkill>)owner.selectedSquad.skills)
            {
                ((ProSkill)UserDataManager.getInstance().getUserInfo().byId.get(playerproskill.skillType)).rank = ((ProSkill)UserDataManager.getInstance().getUserInfo().byId.get(playerproskill.skillType)).rank - playerproskill.rank;
            }
            // Reselects the same recipe after the bag and ranks have changed.
            owner.selectSquad(owner.selectedSquad);
            // Once the done count reaches the total, the batch ends with a refresh. Otherwise
            // startMake is called again, so a batch moves forward one reply at a time.
            if(owner.makePopup.getTotalCount() <= owner.makePopup.getDoneCount())
            {
                owner.refreshView();
                return;
            }
            owner.makePopup.startMake();
            return;
        } else
        {
            owner.refreshView();
            return;
        }
    }
}
