/*
 * Item tap handler that refreshList installs in extraction mode. It opens the tooltip for the
 * tapped Placement, and the tooltip decides whether extraction is allowed.
 */
package com.drabevex.eos.app;

import android.view.View;
import android.widget.AdapterView;

import com.drabevex.eos.common.model.Placement;

class OrderItemClickListener implements AdapterView.OnItemClickListener {
	final ProSkillOtherFragment owner;

	OrderItemClickListener(ProSkillOtherFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onItemClick(AdapterView adapterview, View view, int i,
			long l) {
		owner.setTooltipVisible(true,
				(Placement) adapterview.getItemAtPosition(i));
	}
}
