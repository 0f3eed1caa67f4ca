/*
 * Binds one auction listing record into a row layout. The row shows the item icon, a level label,
 * the name colored by grade, a seller line, the total and per-unit prices split into gold and
 * silver, an optional time-left line and a sale-state stamp. Views are found once at construction.
 * setItemInfo sets every one of them on each call, so the view can be reused for another record.
 */
package com.drabevex.eos.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabevex.eos.R;
import com.drabevex.eos.common.ParsedRecord;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.util.GameUtil;

public class ActionItemInfoView extends LinearLayout {
    private ItemImageView itemImage;
    private TextView levelLabelText, equipLevelText, itemNameText, buyInfoText, buyDateText;
    private MoneyTextView sellGoldValue, sellSilverValue, unitGoldValue, unitSilverValue;
    private ImageView stateImage; 
    
    public ActionItemInfoView(Context context) {
        super(context);
        initViews();
    }

    public ActionItemInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }
    
    private void initViews() {
        inflate(getContext(), R.layout.r_auctionbuyitem, this);
        itemImage = (ItemImageView) findViewById(R.id.r_auctionbuy_item);
        buyDateText = (TextView) findViewById(R.id.r_auctionbuy_txt_buydate);
        levelLabelText = (TextView) findViewById(R.id.r_auctionbuy_txt_itemleveltxt);
        equipLevelText = (TextView) findViewById(R.id.r_auctionbuy_txt_itemequtlevel);
        itemNameText = (TextView) findViewById(R.id.r_auctionbuy_txt_itemname);
        buyInfoText = (TextView) findViewById(R.id.r_auctionbuy_txt_buyinfo);
        sellGoldValue = (MoneyTextView) findViewById(R.id.r_auctionbuy_txt_sellvaluegold);
        sellSilverValue = (MoneyTextView) findViewById(R.id.r_auctionbuy_txt_sellvaluesilver);
        unitGoldValue = (MoneyTextView) findViewById(R.id.r_auctionbuy_txt_onevaluegold);
        unitSilverValue = (MoneyTextView) findViewById(R.id.r_auctionbuy_txt_onevaluesilver);
        stateImage = (ImageView)findViewById(R.id.r_auctionbuy_img_state);
    }
    
    public void setItemInfo(final ParsedRecord item, int itemIndex, boolean viewBuyDate) {
        // The icon is drawn against the current user's info from UserDataManager.
        itemImage.setItem(item, UserDataManager.getInstance().getUserInfo(), false);
        
        // Categories 2, 3 and 4 label the level as an equip level. Every other category uses the
        // play-level label.
        if(item.category == 2 || 
                item.category == 3 || 
                item.category == 4) {
            levelLabelText.setText(R.string.saleregist_equtlevel);
        }
        else {
            levelLabelText.setText(R.string.saleregist_playlevel);
        }
        
        int buyTimeLeft = item.secondsLeft;
        
        if(viewBuyDate) {
            int days = buyTimeLeft / (60 * 60 * 24);
            buyTimeLeft -= days * 60 * 60 * 24;
            
            int hours = buyTimeLeft / 60 / 60;
            buyTimeLeft -= hours * 60 * 60;
            
            // Receives the whole item.secondsLeft value as seconds, not the remainder computed above.
            String timeLeft = GameUtil.formatDuration(getContext(), item.secondsLeft);
            buyDateText.setText(timeLeft);
            buyDateText.setVisibility(View.VISIBLE);
        }
        else {
            // INVISIBLE rather than GONE keeps the line's space, so the rest of the row does not
            // move.
            buyDateText.setVisibility(View.INVISIBLE);
        }
        
        equipLevelText.setText(String.valueOf(item.equipLevel));
        itemNameText.setText(item.name);
        // The name color is a resource picked by item.grade through GameUtil.getListColorRes.
        itemNameText.setTextColor(getResources().getColor(GameUtil.getListColorRes(item.grade)));
        StringBuilder builder = new StringBuilder();
        // The seller line is the localized prefix followed directly by item.label. No separator is
        // added here.
        builder.append(getContext().getString(R.string.saleregist_sellername));
        builder.append(item.label);
        buyInfoText.setText(builder.toString());

        long totalValue = item.totalPrice;
        // totalPrice holds the total price here. Integer division truncates: 2500 / 3 = 833. A
        // quantity of 0 throws ArithmeticException.
        long unitValue = item.totalPrice / item.count;
        
        
        // Prices are split at 1000. A total of 2500 shows as 2 gold and 500 silver, and a unit
        // price of 833 shows as 0 gold and 833 silver.
        sellGoldValue.setMoney(totalValue / 1000);
        sellSilverValue.setMoney(totalValue % 1000);

        unitGoldValue.setMoney(unitValue / 1000);
        unitSilverValue.setMoney(unitValue % 1000);
        
        // saleState of 1 shows the sell stamp and 2 the expire stamp. Any other value clears a stamp
        // left by an earlier call.
        if(1 == item.saleState) {
            stateImage.setBackgroundResource(R.drawable.list_stamp_sell);
        }
        else if(2 == item.saleState){
            stateImage.setBackgroundResource(R.drawable.list_stamp_expire);
        }
        else {
            stateImage.setBackgroundDrawable(null);
        }
    }
}
