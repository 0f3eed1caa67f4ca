/*
 * Popup that shows a title and one text message above the shared button row. Each setter first
 * builds the layout through the base class, which assigns messageView, and only then sets the
 * message text.
 */
package com.drabevex.eos.dialog;

import android.content.Context;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drabevex.eos.R;

public class MessagePopup extends BasePopup {
	private TextView messageView;
	private Button doneButton;

	public MessagePopup(Context context) {
		super(context);
	}

	@Override
	protected View createContentView() {
		View root = ((LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.p_messagedone, null);

		// Reassigned on every call, so it tracks the content view that the base class actually
		// attaches.
		messageView = (TextView) root.findViewById(R.id.messagdone_txt);
		return root;
	}

	public MessagePopup setMessage(int title, int message) {
		// Must come first: it builds the layout, and messageView is null until that has run.
		super.setTitleRes(title);
		messageView.setText(message);
		return this;
	}

	public MessagePopup setMessage(int title, Spanned message) {
		super.setTitleRes(title);
		messageView.setText(message);
		return this;
	}

	public MessagePopup setMessage(int title, String message) {
		super.setTitleRes(title);
		messageView.setText(message);
		return this;
	}

	public MessagePopup setTitleAndMessage(String title, String message) {
		super.setTitleText(title);
		messageView.setText(message);
		return this;
	}

	@Override
	protected Button createCancelButton() {
		// The field named doneButton holds the cancel button that the base class looks up here.
		doneButton = super.createCancelButton();
		return doneButton;
	}

	/**
	 * 취소버튼을 안보여야할경우 사용한다.
	 */
	public MessagePopup hideButton() {
		// Works only after one of the setMessage or setTitleAndMessage methods, since before that
		// doneButton is null.
		doneButton.setVisibility(View.GONE);
		
		// Runs the base setup again, which reapplies the done text resource and listener, then
		// swaps in a different background drawable.
		Button btn = super.createDoneButton();
		btn.setBackgroundResource(R.drawable.popup_btn_w524_r);
		return this;
	}

}
