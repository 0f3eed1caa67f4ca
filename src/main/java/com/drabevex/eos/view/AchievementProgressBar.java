/*
 * Draws a skinned horizontal progress bar from four image pieces (background, left cap,
 * stretchable middle, right cap) and an "n/max" label. A style method picks the drawables that
 * make up the bar. setProgress then sizes the middle piece as a share of the background drawable's
 * intrinsic width. Because of this, a style should be applied before progress is set on the same
 * bar.
 */
package com.drabevex.eos.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabevex.eos.R;

public class AchievementProgressBar extends RelativeLayout {
    private ImageView background, leftEdge, midSection, rightEdge;

    private TextView progressValue;

    public AchievementProgressBar(Context context) {
        super(context);
        initViews();
    }

    public AchievementProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public AchievementProgressBar(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.v_achprogressbar, this);

        background = (ImageView) findViewById(R.id.progressbar_background);
        leftEdge = (ImageView) findViewById(R.id.progressbar_left_edge);
        midSection = (ImageView) findViewById(R.id.progressbar_mid);
        rightEdge = (ImageView) findViewById(R.id.progressbar_right_edge);
        progressValue = (TextView) findViewById(R.id.progressbar_progress_value);
    }

    public void setAchievementStyle() {
        leftEdge.setBackgroundResource(R.drawable.achieve_bar_1_l);
        rightEdge.setBackgroundResource(R.drawable.achieve_bar_1_r);
        background.setBackgroundResource(R.drawable.achieve_bar_1_bg);
        midSection.setBackgroundResource(R.drawable.achieve_bar_1_c_and);
    }

    public void setProgress(int progress, int maxProgress) {
        // Rounds up, so any nonzero progress gives at least 1%. For example, 7 of 40 is 17.5,
        // which is stored as 18.
        int progressPercent = (int) Math.ceil((double) progress / maxProgress
                * 100.0);
        WindowManager wm = (WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay();

        // When progress exceeds maxProgress nothing changes, not even the label.
        if (progress <= maxProgress) {
            // Below 5% the middle piece is left alone. From 1 to 4% only the left cap is shown,
            // and at 0% nothing new is shown.
            if (progressPercent >= 5) {
                leftEdge.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) midSection
                        .getLayoutParams();
                midSection.setVisibility(View.VISIBLE);
                // Uses the background width minus one pixel, scaled by the rounded percent. With a
                // 201-pixel background at 18%, the middle is 200 * 18 / 100 = 36 pixels wide.
                // Multiplying before dividing keeps the integer result from collapsing to 0.
                params.width = (background.getBackground()
                        .getIntrinsicWidth() - 1) * progressPercent / 100;

                // At exactly 100% the width computed above is discarded. Fresh params stretch the
                // middle across the gap between the two caps, and the right cap is shown.
                if (progressPercent == 100) {
                    params = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.FILL_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.ALIGN_TOP,
                            R.id.progressbar_left_edge);
                    params.addRule(RelativeLayout.LEFT_OF,
                            R.id.progressbar_right_edge);
                    params.addRule(RelativeLayout.RIGHT_OF,
                            R.id.progressbar_left_edge);
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    rightEdge.setVisibility(View.VISIBLE);
                } 
                else {
                    // A partial fill keeps the existing params with the width set above. The
                    // middle is anchored to the right of the left cap and aligned with its top.
                    params.addRule(RelativeLayout.RIGHT_OF,
                            R.id.progressbar_left_edge);
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    params.addRule(RelativeLayout.ALIGN_TOP,
                            R.id.progressbar_left_edge);
                }

                midSection.setLayoutParams(params);
            } 
            else {
                if (progressPercent > 0) {
                    leftEdge.setVisibility(View.VISIBLE);
                }
            }

            // The label shows the raw values, for example "7/40", not the percent.
            progressValue.setText(new StringBuilder().append(progress).append("/")
                    .append(maxProgress).toString());
        }
    }

    /**
     * Alternative skin built from the info-title drawables. It also removes the view's padding.
     */
    public void setInfoTitleStyle() {
        leftEdge.setBackgroundResource(R.drawable.info_title_pbar_l);
        rightEdge.setBackgroundResource(R.drawable.info_title_pbar_r);
        background.setBackgroundResource(R.drawable.info_title_pbar_bg);
        midSection.setBackgroundResource(R.drawable.info_title_pbar_c);
        setPadding(0, 0, 0, 0);
    }
}
