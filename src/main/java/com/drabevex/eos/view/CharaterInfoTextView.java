/*
 * Shows one character's level, name and server text, plus a guild name when the character is the
 * signed-in user's own. The child views come from an inflated layout, and setValue fills them from
 * a GameState.
 */
package com.drabevex.eos.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabevex.eos.R;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.common.model.GameState;

public class CharaterInfoTextView extends RelativeLayout {
	private TextView levelText;
	private TextView characterNameText;
	private TextView serverNameText;
	private TextView guildNameText;
	public CharaterInfoTextView(Context context) {
		super(context);
		initViews();
	}
	
	public CharaterInfoTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public CharaterInfoTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}
	
	private void initViews() {
		// Inflates the layout into this view, so the later findViewById calls find its children.
		// The four fields are set only after this runs.
		inflate(getContext(), R.layout.v_charaterinfotext, this);
		levelText = (TextView) (findViewById(R.id.charaterinfotext_txt_level));
		characterNameText = (TextView) (findViewById(R.id.charaterinfotext_txt_charatername));
		serverNameText = (TextView) (findViewById(R.id.charaterinfotext_txt_servername));
		guildNameText = (TextView) (findViewById(R.id.charaterinfotext_txt_guildname));
	}
	
	public void setValue(GameState user_i) {
		// index is shown as the level ("Lv.12" for index 12), and avatarUrl fills the server text.
		levelText.setText("Lv." + user_i.index);
		characterNameText.setText(user_i.title);
		serverNameText.setText(user_i.avatarUrl);
		// The guild name is only shown for the current user's own character
		if (UserDataManager.getInstance().getUserInfo().title.equals(user_i.title)) {
			// A null or empty message shows the "none" string. For any other character the guild
			// text is not touched and keeps what it held before.
			if (user_i.message == null || user_i.message.length() == 0) {
				guildNameText.setText(R.string.communityinfo_listguildnone);
			} else {
				guildNameText.setText(user_i.message);
			}
		}
	}
}
