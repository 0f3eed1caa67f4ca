/*
 * Same store as ItemAckRunnable without the log call: puts the networkInfo item at index into
 * primaryPool, using itemKeys at that index and the item's slot, on the UI thread.
 */
package com.drabevex.eos.net.task;

import com.drabevex.eos.common.UserDataManager;

class ListUpdateRunnable implements Runnable {
    final ResponseDispatcher dispatcher;
    private final int index;

    ListUpdateRunnable(ResponseDispatcher d, int indx) {
        dispatcher = d;
        index = indx;
    }

    @Override
    public void run() {
        UserDataManager.getInstance().getUserInfo().primaryPool.setItem(dispatcher.owner.networkInfo.itemKeys[index], dispatcher.owner.networkInfo.items.get(index).slot, dispatcher.owner.networkInfo.items.get(index));
    }
}
