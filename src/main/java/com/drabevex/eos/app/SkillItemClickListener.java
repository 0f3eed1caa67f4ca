/*
 * Tap handler that refreshList installs in learning mode for sub-skill rows. It checks the page
 * span and the money, then confirms through SubSkillConfirmListener before learnSubSkill runs.
 */
package com.drabevex.eos.app;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.drabevex.eos.R;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.common.model.Squad;
import com.drabevex.eos.dialog.MoneyTypePopup;

class SkillItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final ProSkillOtherFragment owner;

	SkillItemClickListener(ProSkillOtherFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onItemClick(AdapterView adapterview, View view, int i,
			long l) {
		Squad item = (Squad) adapterview.getItemAtPosition(i);
		// maxCount is the span the page needs; minCount is the price, compared with money below
		// and shown in the popup.
		if (owner.charSkill.span < item.maxCount) {
			Toast.makeText(owner.getActivity(),
					R.string.proskill_learnlistlack_message,
					Toast.LENGTH_SHORT).show();
			return;
		}

		if (UserDataManager.getInstance().getUserInfo().money < item.minCount) {
			Toast.makeText(owner.getActivity(),
					R.string.saleregist_moneyshortage_message,
					Toast.LENGTH_SHORT).show();
		} else {
			MoneyTypePopup msgPopup = new MoneyTypePopup(owner.getActivity());
			msgPopup.setDoneCallback(new SubSkillConfirmListener(this, item));
			// The confirm text is the sub-skill's subtitle formatted into the message resource.
			msgPopup.setMessageAndMoney(
					R.string.proskill_learn,
					String.format(owner.getString(R.string.proskill_subskilllearn_message,
							new Object[] { item.subtitle })), item.minCount,
					R.string.proskill_itemlearn).show();
		}
	}
}
