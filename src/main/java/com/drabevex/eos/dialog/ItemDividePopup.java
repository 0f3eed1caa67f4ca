/*
 * Lets the user choose how many of an item stack to split off, always leaving at least one behind.
 * maxCount is the stack's count and the ceiling is maxCount - 1. Text written by setup, setCount
 * or the buttons passes through afterTextChanged, which sets count for getResult.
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

/* 아이템 나누기 */
public class ItemDividePopup extends BasePopup implements TextWatcher, View.OnClickListener {
	private EditText countEdit; /* 개수 */
	private ItemInfolayout itemInfo;

	private int count;
	private int maxCount;

	public ItemDividePopup(Context context) {
		super(context);
	}

	/** 내부에 보여지는 View를 생성함 */
	@Override
	protected View createContentView() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.p_itemdivide, null);

		/* 아이템 */
		itemInfo = (ItemInfolayout) view.findViewById(R.id.itemdividepopup_ly_iteminfo);
		/* 개수 */
		countEdit = (EditText) view.findViewById(R.id.itemdividepopup_edit_itemcnt);
		countEdit.addTextChangedListener(this);
		view.findViewById(R.id.itemdividepopup_btn_minus).setOnClickListener(this);
		view.findViewById(R.id.itemdividepopup_btn_pluse).setOnClickListener(this);

		return view;
	}

	public ItemDividePopup setup(int titleRes, Item item) {
		super.setTitleRes(titleRes);
		this.itemInfo.setItemInfo(item);
		count = 1;
		// With a stack of 1 the ceiling is 0, so the "1" written below is clamped to 0.
		maxCount = item.count;
		countEdit.setText(String.valueOf(count));
		return this;
	}

	public void setCount(int count) {
		countEdit.setText(String.valueOf(count));
	}

	@Override
	protected Object getResult() {
		return count;
	}

	/**
	 * EditText 콜백 처리
	 */
	@Override
	public void afterTextChanged(Editable s) {
		// Empty text leaves the field empty and count at 0.
		if (s.length() == 0) {
			count = 0;
		} else if (new BigInteger(countEdit.getText().toString()).compareTo(BigInteger.valueOf(maxCount)) >= 0) {
			// The test is >=, so the stack count itself is rejected: typing 5 for a stack of 5
			// gives 4.
			countEdit.setText(String.valueOf(maxCount - 1));
			count = maxCount - 1;
		} else {
			count = Integer.valueOf(countEdit.getText().toString());
			// Drops leading zeros by rewriting the field; the nested call then sees matching
			// lengths.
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
		case R.id.itemdividepopup_btn_pluse: /* + */
			// Plus stops at maxCount - 1, matching the ceiling for typed text.
			if (count < maxCount - 1)
				count++;
			break;
		case R.id.itemdividepopup_btn_minus: /* - */
			if (count > 1)
				count--;
			break;
		}
		countEdit.setText(String.valueOf(count));
	}
}
