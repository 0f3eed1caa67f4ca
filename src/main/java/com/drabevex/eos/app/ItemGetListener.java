/*
 * In version 2 it builds the extraction result text once the obtained skills are reported, then
 * shows it on the UI thread; in other versions it does nothing.
 */
package com.drabevex.eos.app;

import com.drabevex.eos.R;
import com.drabevex.eos.common.SoulInfoListener;
import com.drabevex.eos.common.model.ProSkill;

class ItemGetListener implements SoulInfoListener {
	final ProSkillOtherFragment owner;

	ItemGetListener(ProSkillOtherFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onSoulInfo(ProSkill... skills) {
		if (2 == owner.skillData.version) {
			if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
				owner.progressDialog.dismiss();
			}
			String itemName = (new StringBuilder(owner.getString(R.string.proskill_itemdelete_message)))
					.append("(").append(owner.tooltipContent.getItemInfo().name)
					.append(")x").append(owner.tooltipContent.getItemInfo().count).toString();
			String extractedItem = "";
			// Each skill adds one line, so two skills give two "(title)xrank" lines; with no
			// skills the text stays empty.
			for (int i = 0; i < skills.length; i++) {
				ProSkill val = skills[i];
				extractedItem = new StringBuilder(extractedItem)
						.append(owner.getString(R.string.proskill_itemget_message)).append("(")
						.append(val.skillTitle).append(")x").append(val.rank).append("\n").toString();
			}

			// Posted through runOnUiThread so that the list and popup updates run on the UI
			// thread.
			owner.getActivity().runOnUiThread(
					new ShowExtractResultRunnable(this, itemName, extractedItem));
			return;
		}
	}
}
