/*
 * Posted to the UI thread to store the item at index from permissionInfo into the user's
 * primaryPool, under the matching itemKeys entry and the item's slot.
 */
package com.drabevex.eos.net.task;

import com.drabevex.eos.common.UserDataManager;

class ListItemRunnable implements Runnable {
    final ResponseDispatcher dispatcher;
    private final int index;

    ListItemRunnable(ResponseDispatcher d, int indx) {
        dispatcher = d;
        index = indx;
    }

    @Override
    public void run() {

        UserDataManager.getInstance().getUserInfo().primaryPool.setItem(dispatcher.owner.permissionInfo.itemKeys[index], dispatcher.owner.permissionInfo.items.get(index).slot, dispatcher.owner.permissionInfo.items.get(index));
    }
}
