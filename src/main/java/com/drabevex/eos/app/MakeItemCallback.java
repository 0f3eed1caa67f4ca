package com.drabevex.eos.app;

import com.drabevex.eos.common.Item;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.common.model.PlayerProSkill;
import com.drabevex.eos.net.ResultCallback;
import com.drabevex.eos.net.response.ListPageResponse;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * callback for one make request. A current-page response merges the made items into selectedItems,
 * applies the material and skill changes to user data, then makes the next item or refreshes the
 * view
 */
class MakeItemCallback
    implements ResultCallback
{

    final ProSkillMakeFragment owner;

    MakeItemCallback(ProSkillMakeFragment fragmentproskillmake)
    {
        owner = fragmentproskillmake;
    }

    @Override
    public void onStart()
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
        // a response for a page other than makeData.page is stale and only refreshes the view
        if(owner.makeData.page == response.page)
        {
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
                    // items are matched by level, and only the first match is updated
                    if(item.level != item1.level)
                    {
                        continue;
                    }
                    // e.g. an entry holding 2 with a target count of 3 ends up at 5
                    item1.count = item1.count + owner.makeData.targetItem.count;
                    flag = true;
                    break;
                }
                if(!flag)
                {
                    item.count = owner.makeData.targetItem.count;
                    owner.selectedItems.add(item);
                }
            }
            for(Item material : (ArrayList<Item>)owner.makeData.materials)
            {
                // each material's count is added to the user's item count for the same level
                UserDataManager.getInstance().getUserInfo().itemCounts.addCount(material.level, material.count);
            }
            // each skill's rank is subtracted from the user's skill of the same type
            for(PlayerProSkill playerproskill : (ArrayList<PlayerProSkill>)owner.makeData.skills)
            {
                ((PlayerProSkill)UserDataManager.getInstance().getUserInfo().proSkills.get(playerproskill.skillType)).rank = ((PlayerProSkill)UserDataManager.getInstance().getUserInfo().proSkills.get(playerproskill.skillType)).rank - playerproskill.rank;
            }
            owner.refreshMake(owner.makeData);
            // the loop stops once the made count reaches the total; otherwise the next make is
            // requested
            if(owner.makeCounter.getTotalCount() <= owner.makeCounter.getMadeCount())
            {
                owner.refreshView();
                return;
            }
            owner.makeCounter.makeNext();
            return;
        } else
        {
            owner.refreshView();
            return;
        }
    }
}
