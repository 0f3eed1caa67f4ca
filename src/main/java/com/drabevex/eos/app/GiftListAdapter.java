/*
 * Builds each gift row from a BattleEntry: sender name, send date, days left, and an icon plus
 * colours chosen by entry type and the opened flag. Types 0 and 2 share one icon set and one set
 * of colour thresholds. Type 1 uses another icon and tighter thresholds. Any other type leaves the
 * icon and colours as the inflated or recycled row had them. notifyDataSetChanged also refreshes
 * the owner's page label, which ties list updates to the paging text.
 */
package com.drabevex.eos.app;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabevex.eos.R;
import com.drabevex.eos.common.model.BattleEntry;
import com.drabevex.eos.util.GameUtil;
import com.drabevex.eos.view.WeakViewAdapter;

import java.util.List;

class GiftListAdapter extends WeakViewAdapter {

	final CashShopPresentFragment owner;

	public GiftListAdapter(CashShopPresentFragment owner, Context aContext,
			int aResource, List objects) {
		super(aContext, aResource, objects);
		this.owner = owner;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BattleEntry info = (BattleEntry) getItem(position);

		RelativeLayout itemLayout = null;

		// A recycled convertView is reused as is; for types 0, 1 and 2 every field below is
		// rewritten, so nothing carries over from the row it showed before.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) getContext()
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			itemLayout = (RelativeLayout) inflater.inflate(R.layout.r_present,
					null);
		} else {
			itemLayout = (RelativeLayout) convertView;
		}

		ImageView imgState = (ImageView) itemLayout
				.findViewById(R.id.present_img_state);

		TextView txtSendername = (TextView) itemLayout
				.findViewById(R.id.present_txt_sendername);

		TextView txtDay = (TextView) itemLayout
				.findViewById(R.id.present_txt_day);

		TextView txtRemainday = (TextView) itemLayout
				.findViewById(R.id.present_txt_remainday);

		txtSendername.setText(info.senderName);

		// Keeps the text before the first space and turns dashes into dots; a value shaped like
		// "Y-M-D h:m" becomes "Y.M.D".
		String split = info.sendDate.split(" ")[0];
		String day = split.replaceAll("-", ".");
		txtDay.setText(day);

		// The whole-day count from GameUtil.toDays is placed into the mailbox_daycnt format
		// string.
		int remainDay = GameUtil.toDays(info.remainingTime);
		txtRemainday.setText(String.format(
				owner.getString(R.string.mailbox_daycnt), remainDay));

		switch (info.type) {
		case 0:
		case 2:

			// 열람 여부에 따라 아이콘, 배경, 글 색 변화
			if (info.opened) {
				imgState.setImageResource(R.drawable.mail_icon_present_dim);
				txtRemainday
						.setBackgroundResource(R.drawable.mail_list_day_d);
				txtSendername.setTextColor(owner.getResources().getColor(
						R.color.charcoalgrey4));
			} else {
				imgState.setImageResource(R.drawable.mail_icon_present);
				txtRemainday.setBackgroundResource(R.drawable.mail_list_day);
				txtSendername.setTextColor(owner.getResources().getColor(
						R.color.charcoalgrey));
			}

			// Bands for types 0 and 2: 3 days or fewer is red, 4 to 9 is yellow, 10 and more is
			// white, and opened entries use the dimmed variant of each colour. For example, 5 days
			// on an unopened entry gives yellow.
			if (remainDay <= 3) { // 남은 일수에 따라 글 색 변화
				if (info.opened)
					txtRemainday.setTextColor(owner.getResources().getColor(
							R.color.red4));
				else
					txtRemainday.setTextColor(owner.getResources().getColor(R.color.red));
			} else if (remainDay <= 9) { // 노
				if (info.opened)
					txtRemainday.setTextColor(owner.getResources().getColor(
							R.color.yellow4));
				else
					txtRemainday.setTextColor(owner.getResources().getColor(
							R.color.yellow));
			} else { // 흰
				if (info.opened)
					txtRemainday.setTextColor(owner.getResources().getColor(
							R.color.whitea4));
				else
					txtRemainday
							.setTextColor(owner.getResources().getColor(R.color.white));
			}

			break;
		case 1:

			// mail_icon_hope_dim, mail_icon_hope에 따른 배경 변화
			if (info.opened) {
				imgState.setImageResource(R.drawable.mail_icon_hope_dim);
				txtRemainday
						.setBackgroundResource(R.drawable.mail_list_day_d);
				txtSendername.setTextColor(owner.getResources().getColor(
						R.color.charcoalgrey4));
			} else {
				imgState.setImageResource(R.drawable.mail_icon_hope);
				txtRemainday.setBackgroundResource(R.drawable.mail_list_day);
				txtSendername.setTextColor(owner.getResources().getColor(
						R.color.charcoalgrey));
			}

			// Bands for type 1 are tighter: 1 day or fewer is red, 2 to 6 is yellow, 7 and more is
			// white, again dimmed once opened.
			if (remainDay <= 1) {
				if (info.opened) {
					txtRemainday.setTextColor(owner.getResources()
							.getColor(R.color.red4));
				} else {
					txtRemainday.setTextColor(owner.getResources().getColor(R.color.red));
				}
			} else if (remainDay <= 6) {
				if (info.opened) {
					txtRemainday.setTextColor(owner.getResources().getColor(
							R.color.yellow4));
				} else {
					txtRemainday.setTextColor(owner.getResources().getColor(
							R.color.yellow));
				}
			} else {
				if (info.opened) {
					txtRemainday.setTextColor(owner.getResources().getColor(
							R.color.whitea4));
				} else {
					txtRemainday
							.setTextColor(owner.getResources().getColor(R.color.white));
				}
			}
			break;
		}
		return itemLayout;
	}

	/**
	 * The base refresh runs first, then the owner re-reads both page numbers so its label matches
	 * the new data.
	 */
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		owner.refreshPage();
	}

}
