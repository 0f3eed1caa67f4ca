/*
 * Lets the user pick how many of a shop item to buy and shows the total price. Every count change
 * goes through the count field: setup and the plus and minus buttons write text, and
 * afterTextChanged clamps it to rankValue, stores it in the item and refreshes the price.
 * setDoneCallback puts BuyConfirmCallback ahead of the caller's callback.
 */
package com.drabevex.eos.dialog;

import java.math.BigInteger;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.drabevex.eos.R;
import com.drabevex.eos.common.Item;
import com.drabevex.eos.view.ItemInfolayout;

/**
 * 상점 아이템 구매 개수 선택
 */
public class ItemBuyPopup extends BasePopup implements TextWatcher, View.OnClickListener {
	DoneCallback callback; /* 아이템 구매 */
	Item item; /* 객체 */
	int count; /* 아이템 개수 */
	private int maxCount; /* 개수최대치 */
	private EditText countEdit; /* 개수 */
	private TextView goldText, silverText; /* 가격 */
	private ItemInfolayout itemInfo;
	private long unitPrice;

	public ItemBuyPopup(Context context) {
		super(context);
	}

	/**
	 * 가격갱신
	 */
	private void updatePrice() {
		/* 금화 */
		int gold = (int) (unitPrice * count / 1000);
		/* 은화 */
		int silver = (int) ((unitPrice * count) % 1000);
		// The total is split at 1000: unitPrice 1500 and count 3 give 4500, shown as 4 gold and
		// 500 silver.
		goldText.setText(String.valueOf(gold));
		silverText.setText(String.valueOf(silver));
	}

	@Override
	protected View createContentView() {
		return inflateView();
	}

	/**
	 * 셋업
	 * 
	 * @param titleRes 제목 리소스
	 * @param item 객체
	 * @return this
	 */
	public ItemBuyPopup setup(int titleRes, Item item) {
		super.setTitleRes(titleRes);

		/* 객체 값을 복사 */
		this.item = item.copy();
		itemInfo.setItemInfo(this.item);
		count = 1;
		maxCount = this.item.rankValue;
		unitPrice = this.item.price;

		// This setText runs afterTextChanged, which clamps the 1 to maxCount, so a rankValue of 0
		// leaves count at 0.
		countEdit.setText(String.valueOf(count)); /* 개수 */
		updatePrice(); /* 가격갱신 */
		return this;
	}

	@Override
	public void setDoneCallback(DoneCallback callback) {
		this.callback = callback;
		super.setDoneCallback(new BuyConfirmCallback(this));
	}

	/**
	 * EditText 콜백 처리
	 */
	@Override
	public void afterTextChanged(Editable s) {
		// The nested watcher call from this setText sees the new text, but count = 0 runs after it
		// and wins.
		if (s.length() == 0) {
			countEdit.setText(R.string.systemui_zero);
			count = 0;
		} else if (new BigInteger(countEdit.getText().toString()).compareTo(BigInteger.valueOf(maxCount)) > 0) {
			// Reached when the BigInteger compare finds the text above maxCount, so text too long
			// for an int clamps here instead of reaching Integer.valueOf.
			countEdit.setText(String.valueOf(maxCount));
			count = maxCount;
		} else {
			count = Integer.valueOf(countEdit.getText().toString());
			// Strips leading zeros: "007" parses to 7, and since lengths 3 and 1 differ the field
			// becomes "7"; that nested call sees equal lengths and stops.
			if (countEdit.getText().toString().length() != String.valueOf(count).length())
				countEdit.setText(String.valueOf(count));
		}

		/* 아이템 개수 */
		item.count = count;
		updatePrice();
	}

	@Override
	protected Object getResult() {
		return count;
	}

	/**
	 * 구매 화면 생성
	 * 
	 * @return 생성한 뷰
	 */
	protected ViewGroup inflateView() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.p_itembuyshop, null);
		/* 아이템 */
		itemInfo = (ItemInfolayout) view.findViewById(R.id.itembuyshop_ly_iteminfo);
		/* 갯수 */
		countEdit = (EditText) view.findViewById(R.id.itembuyshop_edit_itemcnt);
		countEdit.addTextChangedListener(this);
		/* 가격 */
		goldText = (TextView) view.findViewById(R.id.tembuyshop_txt_gold);
		silverText = (TextView) view.findViewById(R.id.tembuyshop_txt_silver);
		view.findViewById(R.id.itembuyshop_btn_minus).setOnClickListener(this);
		view.findViewById(R.id.itembuyshop_btn_pluse).setOnClickListener(this);

		return (ViewGroup) view;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.itembuyshop_btn_pluse: /* + */
			// The buttons keep count within 1..maxCount, though typing can still reach 0. The
			// setText below goes through afterTextChanged, which updates item.count and the price.
			if (count < maxCount)
				count++;
			break;
		case R.id.itembuyshop_btn_minus: /* - */
			if (count > 1)
				count--;
			break;
		}
		countEdit.setText(String.valueOf(count));
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
