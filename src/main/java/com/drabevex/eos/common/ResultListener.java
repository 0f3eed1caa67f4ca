/*
 * On success, copies the response's records and total into its ProductData owner, recounts
 * totalCount, updates the user's selected value, tells the listener, stamps lastFetchTime and
 * sorts. Errors and failures leave the owner unchanged.
 */
package com.drabevex.eos.common;

import com.drabevex.eos.common.model.BonusReward;
import com.drabevex.eos.net.ResultCallback;
import com.drabevex.eos.net.response.RecordListResponse2;

import java.util.ArrayList;

class ResultListener implements ResultCallback {
    final ProductData owner;

    ResultListener(ProductData productdata) {
        super();
        owner = productdata;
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
        RecordListResponse2 recordListResponse2 = (RecordListResponse2)obj;
        owner.items = recordListResponse2.records;
        owner.recordTotal = recordListResponse2.total;
        // totalCount restarts at zero and counts the records whose quantity is not 1.
        owner.totalCount = 0;
        for (BonusReward bonusReward : (ArrayList<BonusReward>) owner.items) {
            if (1 != bonusReward.quantity)
            	owner.totalCount++;
            // A record whose name equals the user's title sets the user's selected value to its
            // bonusType; with several matches the last one wins.
            if (bonusReward.name.equals(UserDataManager.getInstance().getUserInfo().title))
                UserDataManager.getInstance().getUserInfo().selected = bonusReward.bonusType;
        }

        if (owner.listener != null) {
        	owner.listener.onItemsLoaded(owner.items);
        }
        // The fetch time is recorded and sortItems runs only after the listener has been called.
        owner.lastFetchTime = System.currentTimeMillis();
        owner.sortItems();
    }
}
