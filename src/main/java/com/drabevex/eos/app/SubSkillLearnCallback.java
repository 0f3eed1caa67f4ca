/*
 * Applies the reply to learnSubSkill. It toasts success or failure, and on success it records the
 * code and removes the sub-skill from the list.
 */
package com.drabevex.eos.app;

import android.widget.Toast;

import com.drabevex.eos.R;
import com.drabevex.eos.common.model.Squad;
import com.drabevex.eos.net.ResultCallback;
import com.drabevex.eos.net.response.PageInfoResponse;

import java.util.Iterator;

class SubSkillLearnCallback implements ResultCallback {
	final ProSkillOtherFragment owner;
	private final int skillId;

	SubSkillLearnCallback(ProSkillOtherFragment fragment, int id) {
		owner = fragment;
		skillId = id;
	}

	@Override
	public void onError() {
	}

	@Override
	public void onSuccess(Object obj) {
		PageInfoResponse str = (PageInfoResponse) obj;
		// The reply counts as success only when its pageNo and total echo this page's version and
		// the requested code; anything else shows the failure toast.
		if (str.pageNo == owner.skillData.version
				&& str.total == skillId) {
			Squad item = (Squad) owner.skillData.squads
					.get(str.total);
			String msg = String.format(
					owner.getString(R.string.proskill_subskilllearnget_message),
					item.subtitle);
			Toast.makeText(owner.getActivity(), msg,
					Toast.LENGTH_SHORT).show();
			owner.charSkill.children.add(str.total);
			// Removes the learned Squad from skillItems and notifies the adapter, so the row
			// disappears without a full refreshList.
			for (Iterator iterator = owner.skillItems.iterator(); iterator
					.hasNext();) {
				item = (Squad) iterator.next();
				if (item.code == str.total) {
					owner.skillItems.remove(item);
					break;
				}
			}

			owner.skillItemAdapter.notifyDataSetChanged();
			return;
		} else {
			Toast.makeText(owner.getActivity(),
					R.string.proskill_failmessage, Toast.LENGTH_SHORT)
					.show();
			return;
		}
	}

	@Override
	public void onFailure(Object obj) {
	}
}
