/*
 * Tap handler for one learnable skill row built by createLearnItemView. It checks the requirements
 * and the money, then asks for confirmation; LearnConfirmListener then calls learnSkill.
 */
package com.drabevex.eos.app;

import android.view.View;
import android.widget.Toast;

import com.drabevex.eos.R;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.common.model.Slot;
import com.drabevex.eos.dialog.MoneyTypePopup;

class LearnClickListener implements View.OnClickListener {
	final ProSkillOtherFragment owner;
	private final Slot skill;

	LearnClickListener(ProSkillOtherFragment fragment, Slot slot) {
		owner = fragment;
		skill = slot;
	}

	@Override
	public void onClick(View view) {
		// This is the same test that colours the row red in createLearnItemView: the user's index
		// must reach capacity and the page span must reach rank.
		if (UserDataManager.getInstance().getUserInfo().index < skill.capacity
				|| owner.charSkill.span < skill.rank) {
			Toast.makeText(owner.getActivity(),
					R.string.proskill_learnlistlack_message,
					Toast.LENGTH_SHORT).show();
			return;
		}

		// timestamp acts as the price here: it is compared with money and passed to the popup.
		if (UserDataManager.getInstance().getUserInfo().money < skill.timestamp) {
			Toast.makeText(owner.getActivity(),
					R.string.saleregist_moneyshortage_message,
					Toast.LENGTH_SHORT).show();
		} else {
			MoneyTypePopup msgPopup = new MoneyTypePopup(owner.getActivity());
			msgPopup.setDoneCallback(new LearnConfirmListener(this, skill));
			msgPopup.setMessageAndMoney(
					R.string.proskill_learn,
					(new StringBuilder("(")).append(skill.label)
							.append(")\n")
							.append(owner.getString(R.string.proskill_learn_message))
							.toString(), skill.timestamp,
					R.string.proskill_itemlearn).show();
		}
	}
}
