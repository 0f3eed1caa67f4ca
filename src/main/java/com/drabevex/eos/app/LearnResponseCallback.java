/*
 * Applies the reply to learnSkill. A toast shows either way, and an enabled reply moves the
 * learned state forward locally.
 */
package com.drabevex.eos.app;

import android.widget.Toast;

import com.drabevex.eos.R;
import com.drabevex.eos.common.model.Slot;
import com.drabevex.eos.net.ResultCallback;
import com.drabevex.eos.net.response.ConfigResponse;

class LearnResponseCallback implements ResultCallback {
	final ProSkillOtherFragment owner;
	private final Slot skill;

	LearnResponseCallback(ProSkillOtherFragment fragment, Slot slot) {
		owner = fragment;
		skill = slot;
	}

	@Override
	public void onError() {
	}

	@Override
	public void onSuccess(Object obj) {
		ConfigResponse str = (ConfigResponse) obj;
		if (str.enabled) {
			String msg = String.format(
					owner.getString(R.string.proskill_learnget_message),
					new Object[] { skill.label });
			Toast.makeText(owner.getActivity(), msg,
					Toast.LENGTH_SHORT).show();
			// startTime becomes charSkill.row, the threshold addLearnedHeader uses: a row shows
			// only while row is below its level, so a rebuild hides learned skills. The title is
			// rebound to show the new value.
			owner.headerLayout.removeViewAt(0);
			owner.charSkill.row = str.startTime;
			owner.titleLayout.bindSkill(owner.skillData, owner.charSkill);
		} else {
			Toast.makeText(owner.getActivity(),
					R.string.proskill_gradelearfaile2,
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure(Object obj) {
	}
}
