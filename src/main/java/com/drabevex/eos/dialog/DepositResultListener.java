/*
 * Reacts to the server's answer to a storage deposit. When the reply's enabled flag is set, it
 * toasts the deposited amount split into gold and silver and adds it to the cached storage
 * balance; otherwise nothing happens.
 */
package com.drabevex.eos.dialog;

import android.widget.Toast;

import com.drabevex.eos.R;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.net.ResultCallback;
import com.drabevex.eos.net.response.FlagResponse2;

import java.text.NumberFormat;

class DepositResultListener implements ResultCallback
{
    final StorageMoneyDialog dialog;
    private final long amount;

    DepositResultListener(StorageMoneyDialog dialog, long amount)
    {
        this.dialog = dialog;
        this.amount = amount;
    }

    public void onSuccess(Object result)
    {
    	if (((FlagResponse2) result).enabled)
        {
            String entryString = (new StringBuilder(String.valueOf(dialog.getContext().getString(R.string.inventoryinfo_deposit)))).append("\n").toString();
            // The amount is split by 1000, e.g. 12345 gives gold 12 and silver 345. The gold part
            // is grouped by the default locale's NumberFormat, and a zero part is left out of the
            // toast.
            long gold = amount / 1000L;
            int silver = (int)(amount % 1000L);
            if (gold > 0)
                entryString = (new StringBuilder(String.valueOf(entryString))).append(NumberFormat.getNumberInstance().format(Math.floor(gold))).append(dialog.getContext().getString(R.string.inventoryinfo_gamemoney_gold)).append(" ").toString();
            if (silver > 0)
                entryString = (new StringBuilder(String.valueOf(entryString))).append(silver).append(dialog.getContext().getString(R.string.inventoryinfo_gamemoney_silver)).toString();
            Toast.makeText(dialog.getContext(), entryString, Toast.LENGTH_SHORT).show();
            // Keeps the cached balance in step, so the next StorageMoneyDialog shows and bounds
            // the new value.
            UserDataManager.getInstance().getUserInfo().storageMoney += amount;
        }
    }

    public void onError()
    {
    }

    public void onFailure(Object obj)
    {
    }
}
