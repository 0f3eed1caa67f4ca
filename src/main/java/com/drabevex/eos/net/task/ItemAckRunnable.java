/*
 * Applies one item from the owner's networkInfo to the user's primaryPool, keyed by itemKeys at
 * the same index and placed in that item's slot. It is posted to the UI thread and reads
 * networkInfo when it runs, not when it is created.
 */
package com.drabevex.eos.net.task;

import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.util.LogUtil;

class ItemAckRunnable implements Runnable {
    final ResponseDispatcher dispatcher;
    private final int index;

    ItemAckRunnable(ResponseDispatcher d, int indx) {
        dispatcher = d;
        index = indx;
    }

    @Override
    public void run() {
        LogUtil.error("updateItemAck", "22222222222222222");
        UserDataManager.getInstance().getUserInfo().primaryPool.setItem(dispatcher.owner.networkInfo.itemKeys[index], dispatcher.owner.networkInfo.items.get(index).slot, dispatcher.owner.networkInfo.items.get(index));
    }
}
