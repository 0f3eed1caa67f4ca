package com.drabevex.eos.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.drabevex.eos.R;
import com.drabevex.eos.common.model.AchievementInfo;

/**
 * Composite view showing an achievement score and ten progress bars, all filled from one
 * AchievementInfo in setAchievementInfo.
 */
public class AchievementInfoView extends LinearLayout {
	private MoneyTextView achScoreValue;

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
		// Inflates into this view itself, so every id looked up below must exist in v_achieveinfo.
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
	 * Reads every field of info, so info must not be null. Only the first bar gets the achievement
	 * skin.
	 */
	public void setAchievementInfo(AchievementInfo info) {
		achScoreValue.setMoney(info.score);
		// Must run before setProgress, because setProgress sizes the fill from the background
		// drawable that this call replaces.
		progressBar1.setAchievementStyle();
		progressBar1.setProgress(info.progress1, info.maxProgress1);
		progressBar2.setProgress(info.progress2, info.maxProgress2);
		progressBar3.setProgress(info.progress3, info.maxProgress3);
		progressBar4.setProgress(info.progress4, info.maxProgress4);
		progressBar5.setProgress(info.progress5, info.maxProgress5);
		progressBarPvp.setProgress(info.progressPvp, info.maxProgressPvp);
		progressBar6.setProgress(info.progress6, info.maxProgress6);
		progressBar7.setProgress(info.progress7, info.maxProgress7);
		progressBar8.setProgress(info.progress8, info.maxProgress8);
		progressBar9.setProgress(info.progress9, info.maxProgress9);
	}
}
