/*
 * A read-only money label, right-aligned on one line and formatted with the default locale's
 * grouping. setMoneyToGold shows the thousands part in yellow, and setMoneyToSilver shows the
 * remainder below 1000 in white; for example, 12345 gives gold 12 and silver 345.
 */
package com.drabevex.eos.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.drabevex.eos.R;

import java.text.NumberFormat;

public class MoneyTextView extends TextView {

	private NumberFormat formatter = NumberFormat.getNumberInstance();

	public MoneyTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public MoneyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MoneyTextView(Context context) {
		super(context);
		init();
	}

	private void init() {
		setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		setSingleLine();
		setText(R.string.systemui_zero);
	}

	/**
	 * The text must be digits and grouping separators only. Otherwise Long.valueOf throws.
	 */
	public long getMoney() {
		// Everything except digits and the minus sign is stripped, so "12,345" reads back as
		// 12345.
		return Long.valueOf(getText().toString().replaceAll("[^\\p{Nd}-]", ""))
				.longValue();
	}

	public void setMoney(long money) {
		this.setText(formatter.format(Math.floor(money)));
	}

	public void setMoneyToGold(long money) {
		setTextColor(getResources().getColor(R.color.yellow));
		setMoney(money / 1000);

	}

	public void setMoneyToSilver(long money) {
		setTextColor(getResources().getColor(R.color.white));
		setMoney(money % 1000);
	}

}
