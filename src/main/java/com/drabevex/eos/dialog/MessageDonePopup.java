/*
 * Completion message dialog whose text is a formatted, colored HTML string.
 */
package com.drabevex.eos.dialog;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.drabevex.eos.R;
import com.drabevex.eos.util.GameUtil;

/** 완료 메시지 팝업 */
public class MessageDonePopup extends BasePopup {
	private TextView messageText; /* 메세지 */

	public MessageDonePopup(Context context) {
		super(context);
	}

	/** 내부에 보여지는 View를 생성함 */
	@Override
	protected View createContentView() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.p_messagedone, null);
		messageText = (TextView) view.findViewById(R.id.messagdone_txt);
		return view;
	}

	public MessageDonePopup setup(int titleRes, String msg, int type, int resColor, int buttonType) {
		// buttonType is passed to the base layout setup along with the title text.
		super.setupLayout(getContext().getString(titleRes), buttonType);

		// resColor is a string resource id used as the format string. applyColorToFormat wraps it
		// with the list color for type, then msg fills it and Html.fromHtml renders the tags.
		msg = String.format(GameUtil.applyColorToFormat(getContext().getResources().getColor(GameUtil.getListColorRes(type)),
				getContext().getResources().getString(resColor)), msg);
		this.messageText.setText(Html.fromHtml(msg));

		return this;
	}
}
