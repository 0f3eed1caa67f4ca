/*
 * Receives a loaded profile for TotalInfoFragment, stores it in UserDataManager and rewrites the
 * fragment's recommend text with the user level in a colored format.
 */
package com.drabevex.eos.app;

import android.text.Html;

import com.drabevex.eos.R;
import com.drabevex.eos.common.ProfileCallback;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.common.model.Meta;
import com.drabevex.eos.util.GameUtil;

class ProfileUpdateListener implements ProfileCallback {
	final TotalInfoFragment owner;

	ProfileUpdateListener(TotalInfoFragment outerInstance) {
		owner = outerInstance;
	}
	
	public void onLoaded(Meta profile) {
		// Does nothing once the fragment is detached, because getResources and getString need an
		// attached fragment.
		if (owner.isAdded()) {
			UserDataManager.getInstance().setProfileInfo(profile);
			String format = GameUtil.applyColorToIntFormat(owner.getResources().getColor(R.color.popuptext), owner.getString(R.string.totalinfo_profilefrontback));
			owner.recommendText.setText(Html.fromHtml(String.format(format, UserDataManager.getInstance().getLevel())));
		}
	}
}
