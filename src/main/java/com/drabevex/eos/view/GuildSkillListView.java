/*
 * Builds in code a vertical panel: a title bar with two captions and a divider, above a ListView
 * of guild skills. loadSkills fills the list from the skill list kept by GameDataManager. When
 * that list is null, it starts GuildSkillLoadTask with this view instead. Item clicks go to
 * SkillItemClickListener, which is given this view.
 */
package com.drabevex.eos.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabevex.eos.R;
import com.drabevex.eos.common.GameDataManager;

public class GuildSkillListView extends LinearLayout {



	ListView listView;
	/**
	 * Id given to the right-hand caption, not the list, so the divider can be placed LEFT_OF it.
	 * It only has to be unique among the title bar's children.
	 */
	private final int listId = 101;

	public GuildSkillListView(Context context) {
		super(context);
		initLayout();
	}

	public GuildSkillListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayout();
	}

	@SuppressWarnings("deprecation")
	private void initLayout() {
		// Horizontal padding from the dp5 dimension, already converted to pixels. It is used on
		// the title bar and on the right caption.
		final int paddingSide = (int) getResources().getDimension(R.dimen.dp5);
		
		this.setOrientation(VERTICAL);
		this.setBackgroundResource(R.drawable.paper_bg_h792);
		RelativeLayout titleLayout = new RelativeLayout(getContext());
		titleLayout.setBackgroundResource(R.drawable.category_bar);
		titleLayout.setPadding(paddingSide, 0, paddingSide, 0);

		RelativeLayout.LayoutParams lpCap = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Both captions get a top margin of 2 raw pixels, not dp.
		lpCap.setMargins(0, 2, 0, 0);
		TextView textCap = new TextView(getContext());
		textCap.setTypeface(textCap.getTypeface(), Typeface.BOLD);
		textCap.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
		textCap.setTextColor(getResources().getColor(R.color.blackbrown));
		// Text shadow with radius 1, offset 2 pixels downward, in the whitea6 colour.
		textCap.setShadowLayer(1.0f, 0.0f, 2.0f, getResources().getColor(R.color.whitea6));
		
		textCap.setText(R.string.guild_benefit);
		textCap.setLayoutParams(lpCap);
		titleLayout.addView(textCap);

		lpCap = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The second caption is pinned to the right edge, while the first has no rule and sits at
		// the top left.
		lpCap.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lpCap.setMargins(0, 2, 0, 0);
		textCap = new TextView(getContext());
		textCap.setId(listId);
		textCap.setPadding(paddingSide, 0, paddingSide, 0); 
		textCap.setTypeface(textCap.getTypeface(), Typeface.BOLD);
		textCap.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);		
		textCap.setTextColor(getResources().getColor(R.color.blackbrown));
		textCap.setShadowLayer(1.0f, 0.0f, 2.0f, getResources().getColor(R.color.whitea6));
		
		textCap.setText(R.string.guild_uselevel);
		textCap.setLayoutParams(lpCap);
		titleLayout.addView(textCap);

		lpCap = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The divider image is placed just left of the right caption, which it finds by listId.
		lpCap.addRule(RelativeLayout.LEFT_OF,listId);
		
		ImageView imageViewCap = new ImageView(getContext());
		imageViewCap.setBackgroundResource(R.drawable.category_bar_divide);
		imageViewCap.setLayoutParams(lpCap);
		titleLayout.addView(imageViewCap);

		this.addView(titleLayout);

		// FILL_PARENT is the deprecated name of MATCH_PARENT, hence the SuppressWarnings on this
		// method.
		LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT,	 LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, (int) getResources().getDimension(R.dimen.dpn11), 0, 0);
		listView = new ListView(getContext());
		listView.setLayoutParams(lp);
		// The cache colour hint and the selector both use R.color.temp, and the divider and fading
		// edge are removed, so rows draw with no built-in separators or edge fade.
		listView.setCacheColorHint(getResources().getColor(R.color.temp));
		listView.setSelector(R.color.temp);
		listView.setDivider(null);
		listView.setFadingEdgeLength(0);

		OnItemClickListener onItemClickListener = new SkillItemClickListener(this );
		listView.setOnItemClickListener(onItemClickListener);

		this.addView(listView);

	}  
	
	/**
	 * Each call with a loaded list builds a new GuildSkillAdapter over it. With no list yet, it
	 * only starts the load task and sets no adapter here.
	 */
	public void loadSkills() {
		if (GameDataManager.getInstance().getSkillList() == null) {
			new GuildSkillLoadTask(this).execute();
		} else {
			listView.setAdapter(new GuildSkillAdapter(this, getContext(), 0,
					GameDataManager.getInstance().getSkillList()));
		}
	}  
}
