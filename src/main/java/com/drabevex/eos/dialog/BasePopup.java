/*
 * Base for the game's modal popups. setupLayout inflates a shared frame, sets its title, inserts
 * the view from createContentView, wires the cancel and done buttons to this dialog as their click
 * listener and makes the frame the dialog's content. A click on either button passes getResult()
 * to the matching callback, and the popup closes only when that callback returns true or when no
 * callback is set. Subclasses fill their view fields inside createContentView, so setupLayout
 * (directly or through setTitleText/setTitleRes) must run before any subclass setter uses those
 * fields.
 */
package com.drabevex.eos.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabevex.eos.R;
import com.drabevex.eos.util.KeyboardManager;

public abstract class BasePopup extends Dialog implements View.OnClickListener {
	protected CancelCallback cancelCallback;
	protected DoneCallback doneCallback;
	private LinearLayout rootLayout;

	/**
	 * A value of -1 keeps the done button's layout text; any other value is applied by
	 * createDoneButton as a string resource.
	 */
	private int doneButtonTextRes = -1;

	public BasePopup(Context context) {
		super(context);
	}

	protected abstract View createContentView();

	public BasePopup setTitleText(String title) {
		return setupLayout(title, -1);
	}

	public BasePopup setupLayout(String title, int textRes) {
		this.doneButtonTextRes = textRes;
		rootLayout = (LinearLayout) ((LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.p_nvpopupbase, null);
		((TextView) rootLayout.findViewById(R.id.nvpopup_txt_title))
		.setText(title);

		// createContentView runs twice here and only the second result is added at child position
		// 1. Subclasses reassign their fields on every call, so those fields end up pointing at
		// the attached view.
		if (null != createContentView()) {
			rootLayout.addView(createContentView(), 1);
		}

		createCancelButton();
		createDoneButton();
		((Button) rootLayout.findViewById(R.id.nvpopup_btn_done))
		.setOnClickListener(this);

		setContentView(rootLayout);
		// Color 0 is fully transparent, so only the inflated frame is drawn, not the default
		// dialog window background.
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		// The back key and outside touches cannot close the dialog; only the two buttons can.
		setCancelable(false);
		return this;
	}

	/**
	 * Walks the view tree depth-first and hides the keyboard for each EditText it finds; other
	 * leaf views are ignored.
	 */
	public void clearInputFocus(View v) {
		if (v instanceof EditText) {
			KeyboardManager.getInstance(getContext()).hideKeyboard(v);
		} else if (v instanceof ViewGroup) {
			ViewGroup target = ((ViewGroup) v);
			for (int i = 0; i < target.getChildCount(); ++i) {
				clearInputFocus(target.getChildAt(i));
			}
		}
	}

	public void setCancelCallback(CancelCallback cancelCallback) {
		this.cancelCallback = cancelCallback;
	}

	public void setDoneCallback(DoneCallback doneCallback) {
		this.doneCallback = doneCallback;
	}

	public BasePopup setTitleRes(int title) {
		return setupLayout(getContext().getString(title), -1);
	}

	/* Virtual Method Areas */

	protected Object getResult() {
		// Default value passed to the callbacks; subclasses override it to report what the user
		// entered.
		return null;
	}

	/* Item Areas */

	protected Button createCancelButton() {
		Button button = (Button) rootLayout.findViewById(R.id.nvpopup_btn_cancel);
		button.setOnClickListener(this);
		return button;
	}

	protected Button createDoneButton() {
		Button button = (Button) rootLayout.findViewById(R.id.nvpopup_btn_done);
		if (-1 != doneButtonTextRes) {
			button.setText(doneButtonTextRes);
		}
		button.setOnClickListener(this);
		return button;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.nvpopup_btn_cancel:
			if (null != cancelCallback) {
				// A false answer keeps the popup open, so the callback can reject the action.
				if (cancelCallback.onCancel(getResult())) {
					this.dismiss();
				}
			} else {
				this.dismiss();
			}
			break;
		case R.id.nvpopup_btn_done:
			// The keyboard is hidden before the done callback runs, so it closes whatever the
			// callback answers.
			clearInputFocus(rootLayout);
			if (null != doneCallback) {
				if (doneCallback.onDone(getResult())) {
					this.dismiss();
				}
			} else {
				this.dismiss();
			}
			break;
		}
	}
}
