/*
 * Shows the info panel for one inventory item, made of an info area, a divide button and an action
 * button, or a single text line in their place. bindItem brings back the panel and sets which
 * buttons are enabled, while setTemp and showDefaultInfo swap the panel for the text. Clicks on
 * the three parts reach the listener from setOnItemInfoBtnListener, together with the item last
 * bound. setInvenType sets the action button's picture and label.
 */
package com.drabevex.eos.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabevex.eos.R;
import com.drabevex.eos.common.Item;

public class InventoryItemInfoView extends RelativeLayout implements View.OnClickListener {
	private ItemInfolayout infoLayout;
	private Button divideButton, actionButton;
	private TextView dropInfoText;
	private Item item;
	private ItemActionListener listener;
	
	public InventoryItemInfoView(Context context) {
		super(context);
		initViews();
	}
	
	public InventoryItemInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}
	
	public InventoryItemInfoView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}
	
	/**
	 * Every constructor calls this, and the other methods use the fields it fills, so it must run
	 * before any of them.
	 */
	public void initViews(){
		inflate(getContext(), R.layout.v_inventoryiteminfo, this);
		dropInfoText = (TextView) findViewById(R.id.inventory_txt_dropinfo);
		divideButton = (Button) findViewById(R.id.inventory_btn_itemdivide);
		divideButton.setOnClickListener(this);
		actionButton = (Button) findViewById(R.id.inventory_btn_itemaction);
		actionButton.setOnClickListener(this);
		infoLayout = (ItemInfolayout) findViewById(R.id.inventory_lay_iteminfobtn);
		infoLayout.setOnClickListener(this);
		
	}
	
	public void bindItem(Item item, boolean isCount, int backgroundResId, boolean enable){
		this.item = item;
		// Each bind restores the views that setTemp hid and hides the text line again.
		infoLayout.setVisibility(View.VISIBLE);
		divideButton.setVisibility(View.VISIBLE);
		actionButton.setVisibility(View.VISIBLE);
		dropInfoText.setVisibility(View.GONE);
		// For a null item the buttons stay visible but disabled, and the info area keeps whatever
		// it showed before.
		if(item == null){
			divideButton.setEnabled(false);
			actionButton.setEnabled(false);
		}else{
			// A value of -1 leaves the action button's current background in place.
			if(backgroundResId != -1)
				actionButton.setBackgroundResource(backgroundResId);
			infoLayout.setItemInfo(item);
			// Divide follows isCount and the action button follows enable, both decided by the
			// caller.
			divideButton.setEnabled(isCount);
			actionButton.setEnabled(enable);
			
		}
	}
	
	public void showDefaultInfo(){
		// Passing 0 keeps whichever text was set last, because setTemp applies only positive ids.
		setTemp(0);
	}
	
	@Override
	public void onClick(View v) {
		// Maps the divide button to onDivideClicked, the action button to onActionClicked and the info
		// area to onInfoClicked. The item may be null.
		if(listener != null)
			switch (v.getId()) {
			case R.id.inventory_btn_itemdivide:
				listener.onDivideClicked(item);
				break;
				
			case R.id.inventory_btn_itemaction:
				listener.onActionClicked(item);
				break;
				
			case R.id.inventory_lay_iteminfobtn:
				listener.onInfoClicked(item);
				break;
			}
	}
	
	public void setInvenType(int state){
		// The values 0, 1 and 2 each pick their own drawable and label; any other value leaves the
		// button unchanged.
		if(state == 2){
			actionButton.setBackgroundResource(R.drawable.inven_item_info_attach);
			actionButton.setText(R.string.mailbox_addmoneypopup_title);
		}else if(state == 1){
			actionButton.setBackgroundResource(R.drawable.inven_item_info_regist);
			actionButton.setText(R.string.saleregist_saleregister);
		}else if(state == 0){
			actionButton.setBackgroundResource(R.drawable.inven_item_info_sell);
			actionButton.setText(R.string.inventoryinfo_sale);
		}
	}
	
	
	public void setOnItemInfoBtnListener(ItemActionListener l){
		listener = l;
	}
	
	public void setTemp(int resId){
		// A resId of 0 or less switches to the text line without replacing its current text.
		if(resId > 0)
			dropInfoText.setText(resId);
		dropInfoText.setVisibility(View.VISIBLE);
		infoLayout.setVisibility(View.GONE);
		divideButton.setVisibility(View.GONE);
		actionButton.setVisibility(View.GONE);
	}

}
