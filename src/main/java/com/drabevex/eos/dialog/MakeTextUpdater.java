/*
 * Sets the item name label on the UI thread. When totalCount is above 1 it appends the step, so
 * index 2 of 3 reads "name (2/3)".
 */
package com.drabevex.eos.dialog;

class MakeTextUpdater implements Runnable {
    final ItemMakePopup owner;
    private final int index;

    MakeTextUpdater(ItemMakePopup owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void run() {
        if (this.owner.totalCount <= 1) {
            this.owner.itemName.setText(this.owner.item.name);
        } else {
            this.owner.itemName.setText(this.owner.item.name +
                    " (" + this.index + "/" + this.owner.totalCount + ")");
        }
    }
}
