/*
 * Shows a guild's war status, ranking, points and sent-list count from a ProductData.
 * setGuildWarinfo sets the state image, caption and radio check from flagF. It writes the ranking
 * as an HTML-coloured pair, the points with a P suffix and a count label. It then hands data.tags
 * to a new GuildWarFriendAdapter for the list. Chat button clicks go to GuildWarInfoClickListener,
 * which holds this view.
 */
package com.drabevex.eos.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabevex.eos.R;
import com.drabevex.eos.common.ProductData;
import com.drabevex.eos.util.GameUtil;

public class GuildWarInfoView extends RelativeLayout {

	/**
	 * Shared by all instances and not final; it only feeds the denominator of the send count
	 * label.
	 */
	public static int maxSendCount  = 10;
	private ImageView stateImage;
	private TextView stateText;
	private RadioGroup stateGroup;
	private TextView rankingText;
	private MoneyTextView pointText;
	private TextView sendText;
	private ListView sendList;

	public GuildWarInfoView(Context context) {
		super(context);
		initViews();
	}

	public GuildWarInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public GuildWarInfoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	private void initViews() {
		inflate(getContext(), R.layout.v_guildwarinfo, this);
		stateImage = (ImageView) findViewById(R.id.guildwarinfo_img_guildstate);
		stateText = (TextView) findViewById(R.id.guildwarinfo_txt_warstate);
		stateGroup = (RadioGroup) findViewById(R.id.guildwarinfo_rg_guidstate);
		rankingText = (TextView) findViewById(R.id.guildwarinfo_txt_guidlranking);
		pointText = (MoneyTextView) findViewById(R.id.guildwarinfo_txt_guidpoint);
		sendText = (TextView) findViewById(R.id.guildwarinfo_txt_warsend);
		sendList = (ListView) findViewById(R.id.guildwarinfo_lv_warsendlist);
		findViewById(R.id.guildwarinfo_btn_guildchat).setOnClickListener(
				new GuildWarInfoClickListener(this));
	}

	public void setGuildWarinfo(ProductData data) {
		// A flagF of 1 means war. Any other value is treated as peace, for the image and caption
		// here and for the radio check below.
		if (1 == data.flagF) {
			stateImage.setImageResource(R.drawable.guildmark_war);
			stateText.setText(R.string.guild_statewar);

		} else {
			
			stateImage.setImageResource(R.drawable.guildmark_peace);
			stateText.setText(R.string.guild_statepeace);
		}

		if (1 == data.flagF) {
			stateGroup.check(R.id.guildwarinfo_rad_guidstatewar);
		} else {
			stateGroup.check(R.id.guildwarinfo_rad_guidstatepeace);
		}
		
		// A negative countM shows the systemui_zero string on both sides instead of the numbers.
		// Otherwise countM 3 with countN 40 gives 3, then the spaced systemui_slush string
		// followed by 40.
		if(data.countM < 0){
			int color = getResources().getColor(R.color.whitee);
			String text = GameUtil.wrapColored(	
					color,
					getResources().getString(R.string.systemui_zero),
					( GameUtil.wrapWithSpaces(getContext(),R.string.systemui_slush) + getResources().getString(R.string.systemui_zero))
					
					);

			rankingText.setText(Html.fromHtml(text));
			
		}
		else{
			int color = getResources().getColor(R.color.whitee);
			String text = GameUtil.wrapColored(	
					color,
					String.valueOf(data.countM),
					( GameUtil.wrapWithSpaces(getContext(),R.string.systemui_slush) + String.valueOf(data.countN))
					
					);

			rankingText.setText(Html.fromHtml(text));
		}
		
		// append runs after setMoney so the P suffix follows whatever text setMoney wrote.
		pointText.setMoney(data.countL);
		pointText.append(" P");

		// With 4 tags the label ends in 4/10. data.tags must not be null, since its size is read
		// here and it also backs the adapter.
		String sendString = getResources().getString(R.string.grade_friendgradelist)
				+ " " + data.tags.size() + "/"
				+ maxSendCount;

		sendText.setText(sendString);
		GuildWarFriendAdapter adapter = new GuildWarFriendAdapter(this,getContext(), data.tags);
		sendList.setAdapter(adapter);
	}

}
