/*
 * Shows one guild's data (mark, level, experience bar, text fields, member count and notice) and
 * opens the notice editor or the guild chat. setGuildinfo fills the views from a ProductData and
 * uses the current user to decide whether the notice edit button appears. setMemberCount fills the
 * member count on its own. loadGuildData starts a CancelableTask whose FlagResponse3 result is
 * handled by GuildNoticeCallback, which is given this view. The notice dialog opened from onClick
 * starts from the text currently in noticeEdit.
 */
package com.drabevex.eos.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabevex.eos.R;
import com.drabevex.eos.app.ChattingFragment;
import com.drabevex.eos.common.FragmentNavigator;
import com.drabevex.eos.common.ProductData;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.dialog.ProfileCommentView;
import com.drabevex.eos.net.request.NameUpdatePacket;
import com.drabevex.eos.net.response.FlagResponse3;
import com.drabevex.eos.net.task.CancelableTask;
import com.drabevex.eos.net.task.ChatManager;
import com.drabevex.eos.util.GameUtil;

public class GuildInfoView extends RelativeLayout implements View.OnClickListener {

	/**
	 * Last ProductData passed to setGuildinfo; null before the first call.
	 */
	ProductData guildInfo;

	private Bar expBar;
	private TextView memberCountText;
	private TextView nameText;
	private TextView levelText;
	private TextView expText;
	private TextView bossText;
	EditText noticeEdit;
	TextView noticeByText;

	/**
	 * Length limit handed to the notice edit dialog along with the current notice text.
	 */
	private final int maxNoticeLength = 120;
	private GuildMarkerView guildMarkerView;
	private Button commentEditButton;

	public GuildInfoView(Context context) {
		super(context);
		initViews();
	}

	public GuildInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public GuildInfoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	private void initViews() {
		inflate(getContext(), R.layout.v_guildeinfo, this);
		guildMarkerView = (GuildMarkerView) findViewById(R.id.guildinfo_img_guildmark);
		expBar = (Bar) findViewById(R.id.guildinfo_bar_guidlexp);

		levelText = (TextView) findViewById(R.id.guildinfo_txt_guidllevel);
		expText = (TextView) findViewById(R.id.guildinfo_txt_guidlexp);

		nameText = (TextView) findViewById(R.id.guildinfo_txt_guidlname);
		bossText = (TextView) findViewById(R.id.guildinfo_txt_guidlboss);
		memberCountText = (TextView) findViewById(R.id.guildinfo_txt_guildmembercnt);
			

		commentEditButton = (Button) findViewById(R.id.guildinfo_btn_commentedit);
		commentEditButton.setOnClickListener(this);

		noticeEdit = (EditText) findViewById(R.id.guildinfo_txt_noticecontent);
		noticeByText = (TextView) findViewById(R.id.guildinfo_txt_noticeby);
		findViewById(R.id.guildinfo_btn_guildchat).setOnClickListener(this);

	}

	/**
	 * The guild name is sent as the JSON string of a NameUpdatePacket. The result is handled only
	 * by GuildNoticeCallback, which holds this view.
	 */
	final void loadGuildData(String guildNick) {
		NameUpdatePacket packet = new NameUpdatePacket(guildNick);
		CancelableTask task = new CancelableTask(getContext(),
				new FlagResponse3());
		task.setListener(new GuildNoticeCallback(this));
		task.execute(packet.toJsonString());
	}

	/**
	 * Passes the whitee colour, the count joined to the spaced systemui_slush string, and the
	 * maximum to wrapColored, then renders the result as HTML. For 12 of 30 the two parts are 12
	 * plus that separator, and 30.
	 */
	public void setMemberCount(int memberCount, int maxCount) {
		int color = getResources().getColor(R.color.whitee);
		String text = GameUtil.wrapColored(	
				color,
				memberCount + GameUtil.wrapWithSpaces(getContext(),R.string.systemui_slush),
				String.valueOf(maxCount));
		memberCountText.setText(Html.fromHtml(text));
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.guildinfo_btn_commentedit:
			ProfileCommentView guildNoticeEditDialog = new ProfileCommentView(
					getContext());
			guildNoticeEditDialog.setDoneCallback(new GuildNoticeValidator(this));
			// The dialog opens on the text now in noticeEdit, which setGuildinfo either filled or
			// cleared.
			guildNoticeEditDialog.bind(R.string.guild_niticetitle, noticeEdit
					.getText().toString(), maxNoticeLength).show();

			break;
		case R.id.guildinfo_btn_guildchat:
			ChattingFragment frag = new ChattingFragment();
			ChatManager chatManager = ChatManager.getInstance(getContext());
			// 4 is the guild chat type
			frag.setChatList(chatManager.loadMessagesByChatType(new int[] { 4 }),
					new String[]{});
			FragmentNavigator.getInstance().showFragment(getContext(), frag);
			break;
		}

	}

	public void setGuildinfo(ProductData data) {
		guildInfo = data;
		guildMarkerView.setGuildInfo(data);
		// The bar's maximum is flagD and its progress is rank, so it fills by rank out of flagD.
		expBar.setMax(data.flagD);
		expBar.setProgress(data.rank);

		levelText.setText(getResources().getString(R.string.systemui_level)
				+ data.kind);

		// Percentage shown beside the bar. For example, rank 45 with flagD 60 gives 75.0. A zero
		// flagD skips the division and leaves 0.0.
		float targetValue = 0f;
		if (data.flagD != 0) {
			targetValue = 100 * ((float) data.rank / (float) data.flagD);
			if (targetValue == 0f) {
				expBar.setProgress(0);
			}
		}

		// String.format uses the default locale, so on some devices the decimal separator is a
		// comma.
		expText.setText(String.format("%.1f", targetValue)
				+ getResources().getString(R.string.systemui_percent));

		nameText.setText(data.code);
		bossText.setText(data.label);

		// The notice edit button appears only when matchesRule accepts the current user's info.
		if (data.matchesRule(UserDataManager.getInstance().getUserInfo())) {
			commentEditButton.setVisibility(View.VISIBLE);
		} else {
			commentEditButton.setVisibility(View.GONE);
		}

		// A null or empty notice clears both the notice and the byline, so no earlier guild's
		// notice stays visible. Otherwise the byline is shortDate, a line break, the spaced
		// systemui_by string, then date.
		if (data.dateText == null || data.dateText.length() == 0) {
			noticeEdit.setText("");
			noticeByText.setText("");

		} else {
			noticeEdit.setText(data.dateText);
			noticeByText.setText(data.shortDate + "\n"
					+ GameUtil.wrapWithSpaces(getContext(),R.string.systemui_by)
					+ data.date);

			
		}

	}
}
