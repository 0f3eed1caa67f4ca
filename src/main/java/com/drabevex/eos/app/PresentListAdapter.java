/*
 * Holds two adapters for the present mailbox. PresentAdapter draws one row per BattleEntry with
 * sender, date and remaining days, dims opened entries, colors the day count by how few days
 * remain, and asks PresentFragment to refresh its page whenever its data changes.
 * PresentListAdapter draws the items inside one present for PresentDetailFragment. It marks
 * unavailable items as sold out, fills an info line from the shop table, and offers a receive
 * button only for type-1 mail with an available item.
 */
package com.drabevex.eos.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabevex.eos.R;
import com.drabevex.eos.common.GameDataManager;
import com.drabevex.eos.common.model.BattleEntry;
import com.drabevex.eos.common.model.Bundle2;
import com.drabevex.eos.common.model.Deck;
import com.drabevex.eos.util.GameUtil;
import com.drabevex.eos.view.ItemImageView;
import com.drabevex.eos.view.WeakViewAdapter;

import java.util.List;

class PresentAdapter extends WeakViewAdapter {
	final PresentFragment fragment;
	
	public PresentAdapter(PresentFragment fragment, Context context, int resource, List objects) {
		super(context, resource, objects);
		this.fragment = fragment;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		BattleEntry le = (BattleEntry) getItem(position);
		View view = null;
		
		if(convertView == null)
		{
			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			view = inflater.inflate(R.layout.r_present, null);
		}
		else
		{
			view = convertView;
		}
		
		ImageView im = (ImageView) view.findViewById(R.id.present_img_state);
		TextView senderN = (TextView) view.findViewById(R.id.present_txt_sendername);
		TextView senderDay = (TextView) view.findViewById(R.id.present_txt_day);
		TextView reserve = (TextView) view.findViewById(R.id.present_txt_remainday);
		
		senderN.setText(le.eventSender);
		// Shows the date part of eventDate with dashes turned into dots.
		senderDay.setText(le.eventDate.split(" ")[0].replaceAll("-", "."));
		
		int remainDays = GameUtil.toDays(le.remainingTime);
		reserve.setText(String.format(fragment.getString(R.string.mailbox_daycnt), 
				remainDays));
		
		// Opened entries get the dimmed icon, the dimmed day background and the dimmer sender
		// color.
		if(le.opened)
		{
			im.setImageResource(R.drawable.mail_icon_present_dim);
			reserve.setBackgroundResource(R.drawable.mail_list_day_d);
			senderN.setTextColor(fragment.getResources().getColor(R.color.charcoalgrey4));
		}
		else
		{
			im.setImageResource(R.drawable.mail_icon_present);
			reserve.setBackgroundResource(R.drawable.mail_list_day);
			senderN.setTextColor(fragment.getResources().getColor(R.color.charcoalgrey));
		}
		
		// Day-count color: 3 or fewer days is red, 4 to 9 is yellow, and 10 or more is white, each
		// in a darker variant once opened. So 3 gives red, 9 gives yellow and 10 gives white.
		if(remainDays <= 3)
		{
			if(le.opened)
			{
				reserve.setTextColor(fragment.getResources().getColor(R.color.red4));
			}
			else
			{
				reserve.setTextColor(fragment.getResources().getColor(R.color.red));
			}
		}
		else if(remainDays <= 9)
		{
			if(le.opened)
			{
				reserve.setTextColor(fragment.getResources().getColor(R.color.yellow4));
			}
			else
			{
				reserve.setTextColor(fragment.getResources().getColor(R.color.yellow));
			}
		}
		else
		{
			if(le.opened)
			{
				reserve.setTextColor(fragment.getResources().getColor(R.color.whitea4));
			}
			else
			{
				reserve.setTextColor(fragment.getResources().getColor(R.color.white));
			}
		}
		
		return view;
	}
	
	/**
	 * Every data change also triggers PresentFragment.refreshPage after the list itself is
	 * notified.
	 */
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		fragment.refreshPage();
	}
}

class PresentListAdapter extends WeakViewAdapter {	
	final PresentDetailFragment owner;

	public PresentListAdapter(PresentDetailFragment owner, Context context, int arrayid, List items) {
		super(context, arrayid, items);
		this.owner = owner;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		RelativeLayout item;

		Deck entry = (Deck) getItem(position);

		if (convertView == null) {
			LayoutInflater vi;
			vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			item = (RelativeLayout) vi.inflate(R.layout.r_cashshophopitem, null);

		} else {
			item = (RelativeLayout) convertView;
		}

		ItemImageView itImg = (ItemImageView) item.findViewById(R.id.r_cashshophope_img);
		ImageView itAlert = (ImageView) item.findViewById(R.id.r_cashshophope_img_layer);
		ImageView soldOut = (ImageView) item.findViewById(R.id.r_cashshophope_img_soldout);
		TextView itName = (TextView) item.findViewById(R.id.r_cashshophope_name);
		TextView itInfo = (TextView) item.findViewById(R.id.r_cashshophope_info);
		Button sendButton = (Button) item.findViewById(R.id.r_cashshophope_present);
		
		if (entry != null) {
			

			itImg.setItemInfo(entry);
			itName.setText(entry.name);
			
			// An unavailable item shows the sold-out mark and hides its info line.
			if(entry.visible == true) {
				itAlert.setImageDrawable(null);
				soldOut.setVisibility(View.GONE);
				itInfo.setVisibility(View.VISIBLE);
			} else {
				itAlert.setImageResource(R.drawable.icon_bg_item_x);
				soldOut.setVisibility(View.VISIBLE);
				itInfo.setVisibility(View.GONE);
			}

			// The no-wear overlay appears only on opened mail, and then only when the owner's mode
			// is 1 or the mail type is not 1; in every other case the overlay is cleared.
			if((1 == owner.mode && owner.mail.opened) 
					|| (1 != owner.mail.type && owner.mail.opened)) 
				itAlert.setImageResource(R.drawable.icon_bg_item_nowear);
			else 
				itAlert.setImageDrawable(null);
			
			// The info line is filled from the table entry for entry.index.
			// Otherwise the info line is cleared.
			Bundle2 bll = (Bundle2) GameDataManager.getInstance().getShopTable().get(entry.index);
		if(bll != null) {
			String subtitle = "";
			if(bll.subtitle != null && bll.subtitle.length() != 0)
				subtitle = bll.subtitle + GameUtil.wrapWithSpaces(owner.getActivity(), R.string.systemui_slush);
			// With subtitle S the text is S, then the separator string wrapped in spaces, then
			// kind and the souljam-use suffix; with no subtitle it starts at kind.
			itInfo.setText(subtitle + bll.kind + owner.getString(R.string.cashshop_optionsouljamuse));
		} else {
			itInfo.setText("");
		}
			
			// Only type-1 mail with an available item shows the button, and each bind attaches a
			// new listener carrying this row's entry.
			if(1 == owner.mail.type && entry.visible == true) {
				sendButton.setVisibility(View.VISIBLE);
				sendButton.setOnClickListener(new PresentReceiveClickListener(this, entry));
			} else {
				sendButton.setVisibility(View.GONE);
			}
		}

		return item;
	}

}
