/*
 * Lets the user choose how many of an item to split off, up to a max given by the caller. The
 * count field is the single entry point: setup, setCount and the plus and minus buttons write
 * text, and afterTextChanged parses it into count, which getResult returns.
 */
package com.drabevex.eos.dialog;

import java.math.BigInteger;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.drabevex.eos.R;
import com.drabevex.eos.common.Item;
import com.drabevex.eos.view.ItemInfolayout;

/** 아이템 나누기(최대 개수 지정) */
public class ItemDivideLimitPopup extends BasePopup implements TextWatcher, View.OnClickListener {
	private EditText countEdit;
	private ItemInfolayout itemInfo;

	private int count;
	private int maxCount;

	public ItemDivideLimitPopup(Context context) {
		super(context);
	}

	@Override
	protected View createContentView() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.p_itemdivide, null);
		/* 정보 */
		itemInfo = (ItemInfolayout) view.findViewById(R.id.itemdividepopup_ly_iteminfo);
		/* 개수 */
		countEdit = (EditText) view.findViewById(R.id.itemdividepopup_edit_itemcnt);
		countEdit.addTextChangedListener(this);
		view.findViewById(R.id.itemdividepopup_btn_minus).setOnClickListener(this);
		view.findViewById(R.id.itemdividepopup_btn_pluse).setOnClickListener(this);
		return view;
	}

	public ItemDivideLimitPopup setup(int titleRes, Item item, int max) {
		super.setTitleRes(titleRes);
		this.itemInfo.setItemInfo(item);
		this.count = 1;
		// max is the clamp bound, and the "1" written next is itself clamped, so a max of 0 gives
		// count 0.
		this.maxCount = max;
		this.countEdit.setText("1");
		return this;
	}

	/**
	 * The value passes through afterTextChanged, so 50 with a max of 20 ends as 20.
	 */
	public void setCount(int count) {
		countEdit.setText(String.valueOf(count));
	}

	@Override
	protected Object getResult() {
		return count;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Unlike the buy popup, an empty field stays empty while count is 0.
		if (s.length() == 0) {
			count = 0;
		}
		else if (new BigInteger(countEdit.getText().toString()).compareTo(BigInteger.valueOf(maxCount)) > 0) {
			// Comparing as BigInteger lets an over-long number clamp here without overflowing an
			// int.
			countEdit.setText(String.valueOf(maxCount));
			count = maxCount;
		} else {
			count = Integer.valueOf(countEdit.getText().toString());
			// Rewrites leading zeros away, e.g. "05" to "5".
			if (countEdit.getText().toString().length() != String.valueOf(count).length())
				countEdit.setText(String.valueOf(count));
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.itemdividepopup_btn_pluse: 
			// The buttons move count within 1..max; typing can still leave it at 0.
			if (count < maxCount)
				count++;
			break;
		case R.id.itemdividepopup_btn_minus:
			if (count > 1)
				count--;
			break;
		}
		countEdit.setText(String.valueOf(count));
	}
}
