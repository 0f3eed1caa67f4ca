/*
 * Chooses the mode in which a tapped material row asks the owner to confirm. Mode 2 is used when
 * titleSparseArray holds a nonzero entry for the item's level. Otherwise mode 4 is used if a squad
 * of any unit from 1 to 5 rewards that level, and mode 3 if none does.
 */
package com.drabevex.eos.app;

import android.view.View;

import com.drabevex.eos.common.GameDataManager;
import com.drabevex.eos.common.Item;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.common.model.Inventory;
import com.drabevex.eos.common.model.Squad;

class MakeItemClickListener
    implements android.view.View.OnClickListener
{

    final MakeItemAdapter owner;
    private final Item item;

    MakeItemClickListener(MakeItemAdapter makeitemadapter, Item item1)
    {
        owner = makeitemadapter;
        item = item1;
    }

    @Override
    public void onClick(View view)
    {
        if(UserDataManager.getInstance().titleSparseArray.get(item.level) == 0)
        {
            // look for a squad of any unit that rewards this item
            for(int i = 1; i < 6; i++)
            {
                Inventory inventory = GameDataManager.getInstance().getUnitInfo(i);
                for(int j = 0; j < inventory.squads.size(); j++)
                {
                    // squads is read by position: keyAt(j) gives the key, and get turns it back
                    // into the Squad.
                    if(((Squad)inventory.squads.get(inventory.squads.keyAt(j))).reward.level == item.level)
                    {
                        owner.owner.confirmMake(true, 4, item);
                        return;
                    }
                }
            }
            owner.owner.confirmMake(true, 3, item);
            return;
        }
        owner.owner.confirmMake(true, 2, item);
    }
}
