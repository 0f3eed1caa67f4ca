/*
 * Shows five pairs of GameState values in an inflated v_characteraddinfo layout, each as
 * "first/second" text.
 */
package com.drabevex.eos.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabevex.eos.R;
import com.drabevex.eos.common.model.GameState;

/**
 * 용병 추가 정보 View
 */
public class CharacterAdditionalInfoView extends LinearLayout {

	private TextView dungeonText;
	private TextView guildText;
	private TextView warText;
	private TextView fighterText;
	private TextView gladiatorText;

	public CharacterAdditionalInfoView(Context context) {
		super(context);
		init();
	}

	public CharacterAdditionalInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * Inflates into this view, so the five TextViews are found directly on it. Each must exist in
	 * the layout, or setAdditionalInfo will throw.
	 */
	private void init(){
		inflate(getContext(), R.layout.v_characteraddinfo, this);
		dungeonText =(TextView) findViewById(R.id.characterinfo_state_infdungeon);
		guildText =(TextView) findViewById(R.id.characterinfo_state_guild);
		warText =(TextView) findViewById(R.id.characterinfo_state_war);
		fighterText =(TextView) findViewById(R.id.characterinfo_state_fighter);
		gladiatorText = (TextView) findViewById(R.id.characterinfo_state_gladiater);
	}
	
	/**
	 * Expects a non-null GameState and only joins numbers, e.g. gold 3 and diamond 5 give "3/5".
	 * Values are shown as given, with no range check.
	 */
	public void setAdditionalInfo( GameState characterInfo ){
		dungeonText.setText(new StringBuilder().append(characterInfo.gold).append("/")
				.append(characterInfo.diamond).toString());
		guildText.setText(new StringBuilder().append(characterInfo.exp).append("/")
				.append(characterInfo.score).toString());
		warText.setText(new StringBuilder().append(characterInfo.extraCount).append("/")
				.append(characterInfo.playTime).toString());
		fighterText.setText(new StringBuilder().append(characterInfo.lastTime).append("/")
				.append(characterInfo.startTime).toString());
		gladiatorText.setText(new StringBuilder().append(characterInfo.endTime).append("/")
				.append(characterInfo.totalCount).toString());
	}
	
}
