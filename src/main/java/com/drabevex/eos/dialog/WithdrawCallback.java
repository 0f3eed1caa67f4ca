/*
 * Forwards the amount chosen in the withdraw input popup to StorageMoneyDialog.withdraw, skipping
 * zero.
 */
package com.drabevex.eos.dialog;

class WithdrawCallback implements DoneCallback
{
    final StorageMoneyDialog dialog;

    WithdrawCallback(StorageMoneyDialog dialog)
    {
        this.dialog = dialog;
    }

    public boolean onDone(Object data)
    {
        long money = (Long)data;
        if(money != 0L)
        {
            dialog.withdraw(money);
        }
        
        return true;
    }
}
