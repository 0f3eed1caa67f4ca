/*
 * Draws a guild mark image with a state caption centred near its bottom edge. setGuildInfo picks
 * the image from flagE. From flagF it sets either a war background with a red caption or no
 * background with a white caption. onDraw then paints the caption over the image with the shared
 * TextPaint.
 */
package com.drabevex.eos.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.drabevex.eos.R;
import com.drabevex.eos.common.ProductData;

public class GuildMarkerView extends ImageView {

	private TextPaint textPaint = new TextPaint();

	public GuildMarkerView(Context context) {
		super(context);
		initPaint();
	}

	public GuildMarkerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public GuildMarkerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
	}

	private void initPaint() {
		setScaleType(ScaleType.CENTER_INSIDE);
		// Paint text size is in raw pixels and is not scaled by screen density.
		textPaint.setTextSize(12);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setAntiAlias(true);
		textPaint.setFakeBoldText(true);
		textPaint.setShadowLayer(1.0f, 1.0f, 0.0f, getResources().getColor(R.color.blacka6));
	}

	private String markerText = "";

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		

		// Drawn after super.onDraw so the caption sits on top of the image, centred horizontally
		// with its baseline 10 pixels above the bottom.
		canvas.drawText(markerText, getMeasuredWidth() / 2,getMeasuredHeight()-10, textPaint);
	}

	public void setGuildInfo(ProductData data) {
		// Only a flagF of 1 selects the war look; every other value gets the peace caption and no
		// background.
		if (1 == data.flagF) {
			setBackgroundResource(R.drawable.guildmark_war_bg);
			markerText = getResources().getString(	R.string.guild_playingwar);
			textPaint.setColor(getResources().getColor(R.color.red));
		} else {
			setBackgroundDrawable(null);
			markerText = getResources().getString(	R.string.guild_statepeace); 
			textPaint.setColor(getResources().getColor(R.color.white));
		}
		// A flagE outside 0 to 6 matches no case and leaves the previous image in place.
		switch (data.flagE) {
		case 0:
			setImageResource(R.drawable.guildmark_01);
			break;
		case 1:
			setImageResource(R.drawable.guildmark_02);
			break;
		case 2:
			setImageResource(R.drawable.guildmark_03);
			break;
		case 3:
			setImageResource(R.drawable.guildmark_04);
			break;
		case 4:
			setImageResource(R.drawable.guildmark_05);
			break;
		case 5:
			setImageResource(R.drawable.guildmark_06);
			break;
		case 6:
			setImageResource(R.drawable.guildmark_07);
			break;
		}
	}
}
