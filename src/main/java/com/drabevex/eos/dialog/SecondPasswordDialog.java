/*
 * Collects a four-digit second password on a keypad whose ten buttons show the digits in a random
 * order, reshuffled after every press and on request. Each press maps the button's position
 * through digitOrder to the digit it shows, appends it to pin and adds a mask character to the
 * display; submit is enabled only when four are entered. Submitting packs the digits, stores them
 * in UserDataManager and sends an EnterWorldTask whose reply goes to SecondPasswordResultListener.
 * That listener calls back into showFailure, clearLoginPreferences and the done callback. show4
 * relies on the views assigned in createContentView.
 */
package com.drabevex.eos.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drabevex.eos.R;
import com.drabevex.eos.common.AppPreferences;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.net.request.OptionalIdMessage;
import com.drabevex.eos.net.task.EnterWorldTask;
import com.drabevex.eos.util.GameUtil;

import java.util.ArrayList;
import java.util.Random;

public class SecondPasswordDialog extends BasePopup implements android.view.View.OnClickListener
{
    private final int pinLength = 4;
    private final int maxAttempts = 5;
    private final int digitCount = 10;
    private final String maskChar = "*";
    private final String buttonImagePrefix = "popup_pwbtn_";

    private Button submitButton;
    private TextView pwText;
    private Button pw0Button;
    private Button pw1Button;
    private Button pw2Button;
    private Button pw3Button;
    private Button pw4Button;
    private Button pw5Button;
    private Button pw6Button;
    private Button pw7Button;
    private Button pw8Button;
    private Button pw9Button;
    
    /**
     * Position-to-digit map: index i is keypad button i and the value is the digit drawn on it, a
     * permutation of 0 to 9 after shuffleDigits.
     */
    private ArrayList digitOrder;
    /**
     * Digits entered so far as Integers, at most four; the mask text in pwText is kept the same
     * length.
     */
    private ArrayList pin;
    
    /**
     * Package-visible so the helper listeners can start activities, show toasts and navigate with
     * it.
     */
    Context context;
    
    /**
     * World and channel ids from show4, kept for SecondPasswordRetryListener to resend on submit.
     */
    int worldId;
    int channelId;
    
    /**
     * Called with null by SecondPasswordResultListener after a successful entry, so it must be set
     * before submitting.
     */
    DoneCallback listener;

    public SecondPasswordDialog(Context context)
    {
        super(context);
        
        digitOrder = new ArrayList();
        pin = new ArrayList();
        
        this.context = context;
    }

    /**
     * Order matters: the keypad is shuffled first so the buttons get their images, and
     * updateSubmitState runs only after submitButton exists, since it dereferences it.
     */
    public SecondPasswordDialog show4(int msgResId, int wid, int cid)
    {
        super.setTitleRes(msgResId);
        
        worldId = wid;
        channelId = cid;
        
        shuffleDigits();

        // Cancel goes back to login rather than only closing; the done button runs sendLogin.
        createCancelButton().setOnClickListener(new SecondPasswordCloseListener(this));
        submitButton = createDoneButton();
        submitButton.setOnClickListener(new SecondPasswordRetryListener(this));
        updateSubmitState();
        
        return this;
    }
    
    @Override
    public void setDoneCallback(DoneCallback listener)
    {
        this.listener = listener;
    }

    @Override
    protected View createContentView()
    {
        View v = ((LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.p_secondpassword, null);
    
        pwText = (TextView)v.findViewById(R.id.secondpassword_txt_pw);
        v.findViewById(R.id.secondpassword_btn_clear).setOnClickListener(this);
        v.findViewById(R.id.secondpassword_btn_mix).setOnClickListener(this);
        
        pw0Button = (Button)v.findViewById(R.id.secondpassword_btn_pw0);
        pw1Button = (Button)v.findViewById(R.id.secondpassword_btn_pw1);
        pw2Button = (Button)v.findViewById(R.id.secondpassword_btn_pw2);
        pw3Button = (Button)v.findViewById(R.id.secondpassword_btn_pw3);
        pw4Button = (Button)v.findViewById(R.id.secondpassword_btn_pw4);
        pw5Button = (Button)v.findViewById(R.id.secondpassword_btn_pw5);
        pw6Button = (Button)v.findViewById(R.id.secondpassword_btn_pw6);
        pw7Button = (Button)v.findViewById(R.id.secondpassword_btn_pw7);
        pw8Button = (Button)v.findViewById(R.id.secondpassword_btn_pw8);
        pw9Button = (Button)v.findViewById(R.id.secondpassword_btn_pw9);
        
        pw0Button.setOnClickListener(this);
        pw1Button.setOnClickListener(this);
        pw2Button.setOnClickListener(this);
        pw3Button.setOnClickListener(this);
        pw4Button.setOnClickListener(this);
        pw5Button.setOnClickListener(this);
        pw6Button.setOnClickListener(this);
        pw7Button.setOnClickListener(this);
        pw8Button.setOnClickListener(this);
        pw9Button.setOnClickListener(this);
        
        return v;
    }
    
    

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.secondpassword_btn_pw0:
                inputDigit(0);
                break;
                
            case R.id.secondpassword_btn_pw1:
                inputDigit(1);
                break;
                
            case R.id.secondpassword_btn_pw2:
                inputDigit(2);
                break;
                
            case R.id.secondpassword_btn_pw3:
                inputDigit(3);
                break;
                
            case R.id.secondpassword_btn_pw4:
                inputDigit(4);
                break;
                
            case R.id.secondpassword_btn_pw5:
                inputDigit(5);
                break;
                
            case R.id.secondpassword_btn_pw6:
                inputDigit(6);
                break;
                
            case R.id.secondpassword_btn_pw7:
                inputDigit(7);
                break;
                
            case R.id.secondpassword_btn_pw8:
                inputDigit(8);
                break;
                
            case R.id.secondpassword_btn_pw9:
                inputDigit(9);
                break;
                
            case R.id.secondpassword_btn_clear:
                // Clear removes only the last digit and trims the mask to match, e.g. three
                // entries shown as *** become ** and submit is disabled again.
                if (pin.size() != 0)
                {
                    pin.remove(pin.size() - 1);
                    pwText.setText(pwText.getText().subSequence(0, pin.size()));
                    updateSubmitState();
                }
                break;
                
            case R.id.secondpassword_btn_mix:
                // Reshuffles the keypad without changing digits already entered.
                shuffleDigits();
                break;
        }
    }

    /**
     * Reads exactly four entries from pin, which the submit button's enabled state requires; with
     * fewer, get throws.
     */
    void sendLogin(int wid, int cid)
    {
        EnterWorldTask task = new EnterWorldTask(context);
        task.setListener(new SecondPasswordResultListener(this));
        
        int[] p = new int[4];
        p[0] = ((Integer)pin.get(0)).intValue();
        p[1] = ((Integer)pin.get(1)).intValue();
        p[2] = ((Integer)pin.get(2)).intValue();
        p[3] = ((Integer)pin.get(3)).intValue();
        // The same packed value is stored as the selected index, which later 111 requests resend,
        // and sent in the request.
        UserDataManager.getInstance().setSelectedIndex(GameUtil.packShort(p));
        task.execute(new String[] {new OptionalIdMessage(wid, cid, GameUtil.packShort(p)).toJsonString()});
    }

    /**
     * i is the button position, not the digit: with digitOrder starting 7, 2, pressing the first
     * button records 7. Presses after the fourth digit are ignored, and each accepted press
     * reshuffles the keypad.
     */
    private void inputDigit(int i)
    {
        if(pin.size() < 4)
        {
            pwText.append(maskChar);
            pin.add((Integer)digitOrder.get(i));
            shuffleDigits();
            updateSubmitState();
        }
    }

    /**
     * Builds a new ordering by drawing digits 0 to 9 at random and keeping only ones not yet in
     * the list until all ten are present, then redraws the button faces.
     */
    private void shuffleDigits()
    {
        digitOrder.clear();
        
        boolean unique;
        do
        {
            int digit = (new Random(System.currentTimeMillis())).nextInt(10);
            
            unique = true;
            for(Object i : digitOrder)
                if(((Integer)i).intValue() == digit)
                    unique = false;
            
            if(unique) digitOrder.add(digit);
        } while(digitOrder.size() < digitCount);

        updateButtonImages();
    }

    /**
     * Resets the saved character name, the server name and the server index, which becomes -1.
     * Used when the server rejects the entry with code 200.
     */
    final void clearLoginPreferences()
    {
        AppPreferences appPrefs = new AppPreferences(context);
        appPrefs.setCharacterName("");
        appPrefs.setServerIndex(-1);
        appPrefs.setServerName("");
    }

    private void updateButtonImages()
    {
        // Each button's background is the drawable named by the prefix plus its digit, e.g. digit
        // 7 loads popup_pwbtn_7, so the face shows the digit that press will record.
        pw0Button.setBackgroundResource(context.getResources().getIdentifier(buttonImagePrefix + digitOrder.get(0), "drawable", context.getPackageName()));
        pw1Button.setBackgroundResource(context.getResources().getIdentifier(buttonImagePrefix + digitOrder.get(1), "drawable", context.getPackageName()));
        pw2Button.setBackgroundResource(context.getResources().getIdentifier(buttonImagePrefix + digitOrder.get(2), "drawable", context.getPackageName()));
        pw3Button.setBackgroundResource(context.getResources().getIdentifier(buttonImagePrefix + digitOrder.get(3), "drawable", context.getPackageName()));
        pw4Button.setBackgroundResource(context.getResources().getIdentifier(buttonImagePrefix + digitOrder.get(4), "drawable", context.getPackageName()));
        pw5Button.setBackgroundResource(context.getResources().getIdentifier(buttonImagePrefix + digitOrder.get(5), "drawable", context.getPackageName()));
        pw6Button.setBackgroundResource(context.getResources().getIdentifier(buttonImagePrefix + digitOrder.get(6), "drawable", context.getPackageName()));
        pw7Button.setBackgroundResource(context.getResources().getIdentifier(buttonImagePrefix + digitOrder.get(7), "drawable", context.getPackageName()));
        pw8Button.setBackgroundResource(context.getResources().getIdentifier(buttonImagePrefix + digitOrder.get(8), "drawable", context.getPackageName()));
        pw9Button.setBackgroundResource(context.getResources().getIdentifier(buttonImagePrefix + digitOrder.get(9), "drawable", context.getPackageName()));
    }

    /**
     * Judged by mask length, which equals pin.size() because every change to pin updates pwText in
     * step.
     */
    private void updateSubmitState()
    {
        if(pwText.getText().length() < 4)
        {
            submitButton.setTextColor(context.getResources().getColor(R.color.whitea4));
            submitButton.setEnabled(false);
        }
        else
        {
            submitButton.setTextColor(context.getResources().getColor(R.color.white));
            submitButton.setEnabled(true);
        }
    }

    /**
     * level is the server's failure count. At 5 or more, the lockout message is shown and the
     * entry left as is. Below that, the message gets the count, the limit 5 and the remaining
     * tries, e.g. level 2 gives 2, 5, 3, and the entry is cleared for another attempt.
     */
    void showFailure(int level)
    {
        String msg;
        if(5 <= level)
            msg = context.getString(R.string.login_secondpwfailover_message);
        else
        {
            msg = String.format(context.getString(R.string.login_secondpwfail_message), Integer.valueOf(level), Integer.valueOf(5), Integer.valueOf(5 - level));
            pwText.setText("");
            pin.clear();
            updateSubmitState();
        }
        
        MessagePopup popup = new MessagePopup(getContext());
        // FailoverCallback acts when the message is closed, leaving for login and the web page
        // only if the stored level has reached 5.
        popup.setDoneCallback(new FailoverCallback(this));
        popup.setMessage(R.string.login_pwtitle, msg).hideButton().show();
    }
}
