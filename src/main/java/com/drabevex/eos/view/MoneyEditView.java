/*
 * An editable money field with two roles. It can stand alone, capped by setMax, or be paired so
 * one field holds gold (thousands) and the other silver (0 to 999) under a shared cap maxMoney.
 * Each text change runs afterTextChanged, which clamps the value, rewrites leading zeros and
 * notifies the listener with this view's id. Gaining focus strips commas and shows the keyboard
 * for raw editing; losing focus reformats with grouping, or shows the zero string when empty.
 */
package com.drabevex.eos.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import com.drabevex.eos.R;
import com.drabevex.eos.util.KeyboardManager;

import java.text.NumberFormat;

/*
 * 돈을 보여주는 editText
 */
public class MoneyEditView extends EditText implements View.OnFocusChangeListener,
		TextWatcher {
	/**
	 * Set on the silver field, pointing to its gold partner; rightView is set on the gold field,
	 * pointing to its silver partner.
	 */
	private MoneyEditView leftView;
	private MoneyEditView rightView;
	private NumberFormat formatter = NumberFormat.getNumberInstance();
	/**
	 * -1 means no cap for a standalone field.
	 */
	private long maxMoney = -1;
	private CountChangeListener changeListener;

	public MoneyEditView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public MoneyEditView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MoneyEditView(Context context) {
		super(context);
		init();
	}

	private void init() {
		setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		setInputType(InputType.TYPE_CLASS_NUMBER);
		setSingleLine();
		setOnFocusChangeListener(this);
		this.addTextChangedListener(this);
		setText(R.string.systemui_zero);
	}

	public void setLeft(MoneyEditView leftView, long maxMoney) {
		this.leftView = leftView;
		this.maxMoney = maxMoney;
	}

	/**
	 * Each correction calls setText, which runs this method again until the value is within
	 * limits. For example, with maxMoney 12345, gold 12 and silver typed as 400, the total 12400
	 * is too high, so gold becomes 12 and silver 345.
	 */
	public void afterTextChanged(Editable s) {
		if (getMoney() < 0) {
			setText(R.string.systemui_zero);
		} else if (leftView != null) {
			// Silver alone cannot pass 999 before the combined cap is even checked.
			if (getMoney() > 999) {
				this.setMoney(999);
			} else if (leftView.getMoney() * 1000 + getMoney() > maxMoney) {
				leftView.setMoney(maxMoney / 1000);
				this.setMoney(maxMoney % 1000);

			}
		} else if (rightView != null) {
			// On the gold field, the partner's silver is added in, and both fields are reset to
			// the cap's split when the total goes over.
			if (this.getMoney() * 1000 + rightView.getMoney() > maxMoney) {

				rightView.setMoney(maxMoney % 1000);
				this.setMoney(maxMoney / 1000);

			}
		} else {
			if (maxMoney != -1
					&& getMoney() > maxMoney) {
				setMoney(maxMoney);
			}
		}

		// A leading zero, as in "007", is rewritten as "7" through setMoney.
		if (s.length() > 1) {
			if (s.toString().substring(0, 1).equals("0")) {
				setMoney(getMoney());
			}
		}

		if (changeListener != null) {

			changeListener.onCountChanged(getId());
		}

	}

	public void setRight(MoneyEditView rightView, long maxMoney) {
		this.rightView = rightView;
		this.maxMoney = maxMoney;

	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	/**
	 * Empty text counts as 0. Grouping separators and other non-digit characters are ignored.
	 */
	public long getMoney() {
		// Example: "1,234" strips to "1234" and returns 1234.
		Editable value = super.getText();

		if (value.length() == 0) {
			return 0;
		} else {
			return Long.valueOf(value.toString().replaceAll("[^\\p{Nd}-]", ""))
					.longValue();
		}
	}

	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			KeyboardManager.getInstance(getContext()).showKeyboard(this);
			// Commas are removed so the user edits bare digits, and the cursor is moved to the
			// end.
			setText(super.getText().toString().replaceAll(",", ""));
			setSelection(super.getText().length());

		} else {
			if (super.getText().length() == 0) {
				setText(getContext().getString(R.string.systemui_zero));
			} else {
				setText(formatter.format(getMoney()));
			}

		}
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	public void setMax(long maxMoney) {
		this.maxMoney = maxMoney;
	}

	public void setMoney(long money) {
		// While focused, commas are stripped from the formatted value, so a value the user is
		// typing stays free of grouping.
		if (hasFocus()) {
			this.setText(formatter.format(Math.floor(money)).replaceAll(",",
					""));
		} else {
			this.setText(formatter.format(Math.floor(money)));
		}
	}

	/**
	 * The listener receives this view's id, so one listener can serve several fields.
	 */
	public void setOnMoneyChagneAfter(CountChangeListener countChangeListener) {
		this.changeListener = countChangeListener;
	}

}
