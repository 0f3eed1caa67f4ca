/*
 * Shows a money amount split into gold and silver, using two text views built in code: silver
 * pinned to the right edge and gold filling the space to its left. setMoneyview writes gold as
 * money / 1000 and silver as money % 1000. setMoney records the target and either shows zero at
 * once or starts a MoneyCountAnimator with the difference from currentAmount.
 */
package com.drabevex.eos.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabevex.eos.R;
import com.drabevex.eos.util.LogUtil;

public class MoneycountLayout extends RelativeLayout {
	private TextView silverView;

	private TextView goldView;

	/**
	 * A fixed id lets gold's LEFT_OF rule refer to the silver view.
	 */
	private final int silverViewId = 111;

	private final int barWidth = 50;
	private final int barHeight = 40;


	/**
	 * setMoney reads currentAmount for the delta but only writes it when the amount is zero.
	 */
	long currentAmount;
	long targetAmount;

	public MoneycountLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public MoneycountLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MoneycountLayout(Context context) {
		super(context);
		init();

	}

	private void init() {

		int PaddingRight = getResources().getDimensionPixelSize(
				R.dimen.moneycnt_paddingr);
		int MarginRight = getResources().getDimensionPixelSize(
				R.dimen.moneycnt_marginr);

		LayoutParams silverlParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		silverlParams.addRule(ALIGN_PARENT_RIGHT);

		silverView = new TextView(getContext());
		silverView.setId(silverViewId);
		silverView.setTextSize(10f);

		silverView.setTextColor(getResources().getColor(R.color.white));
		silverView.setGravity(Gravity.RIGHT);
		silverView.setBackgroundResource(R.drawable.tabbar_silver_state);
		silverView.setText(R.string.systemui_zero);
		silverView.setPadding(0, 0, PaddingRight, 0);

		silverView.setLayoutParams(silverlParams);
		addView(silverView);

		// Gold stretches across the width left of silver, kept MarginRight away from it.
		LayoutParams goldParams = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);

		goldParams.addRule(LEFT_OF, silverViewId);
		goldParams.setMargins(0, 0, MarginRight, 0);

		goldView = new TextView(getContext());
		goldView.setGravity(Gravity.RIGHT);
		goldView.setTextSize(10f);
		goldView.setTextColor(getResources().getColor(R.color.white));
		goldView.setBackgroundResource(R.drawable.tabbar_gold);
		goldView.setText(R.string.systemui_zero);
		goldView.setPadding(0, 0, PaddingRight, 0);

		goldView.setLayoutParams(goldParams);
		addView(goldView);

	}

	/**
	 * Example: 12345 shows gold "12" and silver "345"; a negative amount gives negative parts
	 * under Java's division, so -1500 shows -1 and -500.
	 */
	final void setMoneyview(long money){
		long silver = money % 1000;
		long gold = money / 1000;

		silverView.setText(String.valueOf(silver));
		goldView.setText(String.valueOf(gold));
	}

	/**
	 * The animation delta is the target minus currentAmount. This method updates
	 * currentAmount itself only when the amount is set to zero.
	 */
	public void setMoney(long money) {
		targetAmount = money;
		// Example: with currentAmount 1000, setMoney(1500) hands the animator a delta of 500.
		long addAmount = targetAmount - currentAmount;

		LogUtil.error(this, "setMoney" + addAmount);
		
		// Zero skips the animation and also resets the tracked amount.
		if (money == 0) {
			currentAmount = 0;
			setMoneyview(money);
		}else{
			new MoneyCountAnimator(this, addAmount).start();
		}

	}

}
