package com.drabevex.eos.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabevex.eos.R;
import com.drabevex.eos.common.model.BattleEntry;
import com.drabevex.eos.util.GameUtil;
import com.drabevex.eos.view.WeakViewAdapter;

import java.util.List;

/**
 * Adapter for mailbox present rows. Icon, badge and colours depend on the received flag and on the
 * days left until expiry.
 */
class PresentListAdapter extends WeakViewAdapter {
	final PresentFragment fragment;
	
	public PresentListAdapter(PresentFragment fragment, Context context, int resource, List objects) {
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
		
		senderN.setText(le.senderName);
		// Keeps only the part before the first space and turns dashes into dots, e.g. "YYYY-MM-DD
		// hh:mm" shows as "YYYY.MM.DD".
		senderDay.setText(le.sendDate.split(" ")[0].replaceAll("-", "."));
		
		int remainDays = GameUtil.toDays(le.expireDate);
		reserve.setText(String.format(fragment.getString(R.string.mailbox_daycnt), 
				remainDays));
		
		if(le.received)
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
		
		// Days-left colour bands: 3 or fewer is red, 4 to 9 is yellow, 10 or more is white.
		// Received rows use the dimmed variant of each colour.
		if(remainDays <= 3)
		{
			if(le.received)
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
			if(le.received)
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
			if(le.received)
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
	 * Every data change also refreshes the fragment's page, so the list and the page state stay in
	 * step.
	 */
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		fragment.refreshPage();
	}
}
