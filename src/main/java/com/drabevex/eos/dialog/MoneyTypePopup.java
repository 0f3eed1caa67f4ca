/*
 * Popup that shows an HTML-formatted message with an amount split into gold (thousands) and silver
 * (remainder below 1000). Each entry point builds the layout through the base class first, which
 * fills the three text fields, then writes the message and the two numbers. setMessageAndMoney
 * with three arguments also hides the cancel button, while the four-argument versions pass btnRes
 * on as the done button's text resource.
 */
package com.drabevex.eos.dialog;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.drabevex.eos.R;
import com.drabevex.eos.util.GameUtil;

public class MoneyTypePopup extends BasePopup {
	private TextView messageView;
	private TextView goldText;
	private TextView silverText;

	public MoneyTypePopup(Context context) {
		super(context);
	}

	@Override
	protected View createContentView() {
		return inflateView();
	}

	/**
	 * 돈 팝업창
	 */
	public MoneyTypePopup showColoredMessage(int title, String color1, int color2,
			int message, long amount, int parameter) {
		// Looks up the color resource that color2 maps to, applies it to the message format, then
		// fills the format with color1.
		int colorCode = getContext().getResources().getColor(
				GameUtil.getListColorRes(color2));
		String result = String.format(GameUtil.applyColorToFormat(colorCode,
				getContext().getResources().getString(message)), color1);
		// Calls the four-argument overload, so parameter becomes the done button's text resource.
		return setMessageAndMoney(title, result, amount, parameter);
	}

	public MoneyTypePopup setMessageAndMoney(int title, String message,
			long amount) {

		super.setTitleRes(title);
		// Only the done button stays visible, and it gets a different background drawable.
		super.createCancelButton().setVisibility(View.GONE);
		Button btn = super.createDoneButton();
		btn.setBackgroundResource(R.drawable.popup_btn_w524_r);

		// HTML collapses plain newlines, so each one becomes a <br> tag before parsing.
		messageView.setText(Html.fromHtml(message.replaceAll("\n", "<br>")));
		// Amount 2500 gives gold 2 and silver 500; the int casts are lossless for silver, which is
		// always between -999 and 999.
		int gold = ( int )(amount / 1000);
		int silver = ( int )(amount % 1000);

		goldText.setText(String.valueOf(gold));
		silverText.setText(String.valueOf(silver));

		return this;
	}

	public MoneyTypePopup setMessageAndMoney(int title, String message,
			long amount, int btnRes) {
		return setTitleMessageAndMoney(getContext().getString(title), message, amount, btnRes);
	}

	public MoneyTypePopup setTitleMessageAndMoney(String title, String message,
			long amount, int btnRes) {
		// btnRes becomes the done button's text resource; -1 keeps the layout text.
		super.setupLayout(title, btnRes);

		messageView.setText(Html.fromHtml(message.replaceAll("\n", "<br>")));
		int gold = ( int )(amount / 1000);
		int silver = ( int )(amount % 1000);

		goldText.setText(String.valueOf(gold));
		silverText.setText(String.valueOf(silver));

		return this;
	}

	/**
	 * Runs through createContentView during setupLayout and assigns the message, gold and silver
	 * fields.
	 */
	protected ViewGroup inflateView() {
		View root = ((LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.p_moneytype, null);

		messageView = (TextView) root.findViewById(R.id.moneytypepopup_txt_message);
		goldText = (TextView) root.findViewById(R.id.moneytypepopup_txt_gold);
		silverText = (TextView) root
				.findViewById(R.id.moneytypepopup_txt_silver);
		return ( ViewGroup )root;
	}
}
