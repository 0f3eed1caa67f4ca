/*
 * Forwards the amount chosen in the deposit input popup to StorageMoneyDialog.deposit, skipping
 * zero.
 */
package com.drabevex.eos.dialog;

class DepositCallback implements DoneCallback
{
    final StorageMoneyDialog dialog;

    DepositCallback(StorageMoneyDialog dialog)
    {
        this.dialog = dialog;
    }

    public boolean onDone(Object data)
    {
        long money = (Long)data;
        if(money != 0L)
        {
            dialog.deposit(money);
        }
        
        return true;
    }
}
