/*
 * Fills a panel with one money-formatted achievement score and ten achievement progress bars, all
 * taken from a single AchievementInfo. The layout is inflated and its children are looked up once,
 * at construction. setAchievementInfo then pushes each accumulated/total pair into its bar.
 */
package com.drabevex.eos.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.drabevex.eos.R;
import com.drabevex.eos.common.model.AchievementInfo;

public class AchievementInfoView extends LinearLayout {
	private MoneyTextView achScoreValue;

	/**
	 * Declared, looked up and filled in the same order, with progressBarPvp placed between
	 * progressBar5 and progressBar6.
	 */
	private AchievementProgressBar progressBar1, progressBar2, progressBar3,
			progressBar4, progressBar5, progressBarPvp, progressBar6,
			progressBar7, progressBar8, progressBar9;

	public AchievementInfoView(Context context) {
		super(context);
		initViews();
	}

	public AchievementInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	private void initViews() {
		inflate(getContext(), R.layout.v_achieveinfo, this);

		achScoreValue = (MoneyTextView) findViewById(R.id.achievementinfo_ach_score_value);
		progressBar1 = (AchievementProgressBar) findViewById(R.id.achievementinfo_progress_1);
		progressBar2 = (AchievementProgressBar) findViewById(R.id.achievementinfo_progress_2);
		progressBar3 = (AchievementProgressBar) findViewById(R.id.achievementinfo_progress_3);
		progressBar4 = (AchievementProgressBar) findViewById(R.id.achievementinfo_progress_4);
		progressBar5 = (AchievementProgressBar) findViewById(R.id.achievementinfo_progress_5);
		progressBarPvp = (AchievementProgressBar) findViewById(R.id.achievementinfo_progress_pvp);
		progressBar6 = (AchievementProgressBar) findViewById(R.id.achievementinfo_progress_6);
		progressBar7 = (AchievementProgressBar) findViewById(R.id.achievementinfo_progress_7);
		progressBar8 = (AchievementProgressBar) findViewById(R.id.achievementinfo_progress_8);
		progressBar9 = (AchievementProgressBar) findViewById(R.id.achievementinfo_progress_9);
	}

	/**
	 * info must not be null, because its fields are read directly. Every call overwrites the score
	 * and all ten bars.
	 */
	public void setAchievementInfo(AchievementInfo info) {
		achScoreValue.setMoney(info.accumulatedPoints);
		// Only the first bar is restyled. The call comes before setProgress because the bar sizes
		// its filled part from the background drawable's width, and this call replaces that
		// drawable. The other bars keep the look the layout gives them.
		progressBar1.setAchievementStyle();
		progressBar1.setProgress(info.accumulatedCount, info.totalVisible);
		progressBar2.setProgress(info.accumulatedTypeOne, info.totalTypeOne);
		progressBar3.setProgress(info.accumulatedTypeTwo, info.totalTypeTwo);
		progressBar4.setProgress(info.accumulatedTypeThree, info.totalTypeThree);
		// From here on, bar names and field numbers are offset. progressBar5 reads the TypeFive
		// pair and progressBarPvp reads the TypeSix pair. progressBar6 reads accumulatedTypeSeven
		// over totalCompletable instead of a TypeSeven total.
		progressBar5.setProgress(info.accumulatedTypeFive, info.totalTypeFive);
		progressBarPvp.setProgress(info.accumulatedTypeSix, info.totalTypeSix);
		progressBar6.setProgress(info.accumulatedTypeSeven, info.totalCompletable);
		progressBar7.setProgress(info.accumulatedTypeEight, info.totalTypeEight);
		progressBar8.setProgress(info.accumulatedTypeNine, info.totalTypeNine);
		progressBar9.setProgress(info.accumulatedTypeTen, info.totalTypeTen);
	}
}
