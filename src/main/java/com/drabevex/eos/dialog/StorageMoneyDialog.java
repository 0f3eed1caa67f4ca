/*
 * Lets the user move game money between what they carry and their storage. The dialog shows a
 * balance split into gold and silver, and Deposit and Withdraw each open a MoneyInputPopup capped
 * by the carried or stored amount. The chosen amount comes back through DepositCallback or
 * WithdrawCallback to deposit or withdraw, which send the request. DepositResultListener or
 * WithdrawResultListener then toasts the result and updates the cached storage balance.
 */
package com.drabevex.eos.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.drabevex.eos.R;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.net.request.MultiplierMessage;
import com.drabevex.eos.net.request.RateMessage;
import com.drabevex.eos.net.response.FlagResponse2;
import com.drabevex.eos.net.response.ResponseFlag418;
import com.drabevex.eos.net.task.CancelableTask;
import com.drabevex.eos.view.MoneyTextView;

public class StorageMoneyDialog extends Dialog implements android.view.View.OnClickListener
{
    private MoneyTextView goldText;
    private MoneyTextView silverText;

    public StorageMoneyDialog(Context context)
    {
        super(context);
        initView();
    }

    private void initView()
    {
        LinearLayout v = (LinearLayout)((LayoutInflater)getContext().getSystemService("layout_inflater")).inflate(R.layout.p_storagemoney, null);
        goldText = (MoneyTextView)v.findViewById(R.id.storagemoneypopup_txt_gold);
        silverText = (MoneyTextView)v.findViewById(R.id.storagemoneypopup_txt_silver);
        v.findViewById(R.id.storagemoneypopup_btn_cancel).setOnClickListener(this);
        // Balances are read once here. A button disabled for a zero balance gets no click listener
        // and stays off for this dialog's lifetime.
        if(UserDataManager.getInstance().getUserInfo().money == 0L)
        {
            v.findViewById(R.id.storagemoneypopup_btn_deposit).setEnabled(false);
        }
        else
        {
            v.findViewById(R.id.storagemoneypopup_btn_deposit).setOnClickListener(this);
        }
        
        if(UserDataManager.getInstance().getUserInfo().storageMoney == 0L)
        {
            v.findViewById(R.id.storagemoneypopup_btn_withdraw).setEnabled(false);
        }
        else
        {
            v.findViewById(R.id.storagemoneypopup_btn_withdraw).setOnClickListener(this);
        }
        
        setContentView(v);
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        
        setCancelable(false);
    }

    /**
     * Splits by 1000: 12345 shows 12 in the gold field and 345 in the silver field.
     */
    public StorageMoneyDialog setMoney(long amount)
    {
        goldText.setMoney(amount / 1000L);
        silverText.setMoney(amount % 1000L);
        return this;
    }

    public void onClick(View v)
    {
        switch(v.getId())
        {
        case R.id.storagemoneypopup_btn_deposit:
            
            MoneyInputPopup popup = new MoneyInputPopup(getContext());
            popup.setDoneCallback(new DepositCallback(this));
            popup.setAmount(R.string.storagepopupinput_title, R.string.storagepopupinput_message, 0L, UserDataManager.getInstance().getUserInfo().money).show();
            break;
        
        case R.id.storagemoneypopup_btn_withdraw:
            
            MoneyInputPopup popup2 = new MoneyInputPopup(getContext());
            popup2.setDoneCallback(new WithdrawCallback(this));
            popup2.setAmount(R.string.storagepopupoutput_title, R.string.storagepopupoutput_message, 0L, UserDataManager.getInstance().getUserInfo().storageMoney).show();
            
            break;
        case R.id.storagemoneypopup_btn_cancel:
        default:
            break;
        }
        // Every click closes this dialog, including after opening an input popup. The callbacks
        // keep a reference to it and still use its context to send the request.
        dismiss();
    }

    final void deposit(long amount)
    {
        // The response object must be the type DepositResultListener casts to, FlagResponse2;
        // withdraw pairs ResponseFlag418 with its listener the same way.
        CancelableTask task = new CancelableTask(getContext(), new FlagResponse2());
        task.setListener(new DepositResultListener(this, amount));
        task.execute(new String[] {
            (new RateMessage(amount)).toJsonString()
        });
    }

    final void withdraw(long amount)
    {
        CancelableTask task = new CancelableTask(getContext(), new ResponseFlag418());
        task.setListener(new WithdrawResultListener(this, amount));
        task.execute(new String[] {
            (new MultiplierMessage(amount)).toJsonString()
        });
    }
}
