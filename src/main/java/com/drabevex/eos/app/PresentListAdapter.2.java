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
import com.drabevex.eos.common.model.Bundle2;
import com.drabevex.eos.common.model.Deck;
import com.drabevex.eos.util.GameUtil;
import com.drabevex.eos.view.ItemImageView;
import com.drabevex.eos.view.WeakViewAdapter;

import java.util.List;

/**
 * Rows for the mail's items, using the hope item row layout. Each row shows the item and its
 * sold-out state, plus a send button for hope mail.
 */
class PresentListAdapter extends WeakViewAdapter {	
	final MailDetailFragment owner;

	public PresentListAdapter(MailDetailFragment owner, Context context, int arrayid, List items) {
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
		
		// A null entry skips all binding and returns the row as it was inflated or recycled.
		if (entry != null) {
			

			itImg.setItemInfo(entry);
			itName.setText(entry.name);
			
			// Non-visible entries show the X layer and the sold-out mark and hide the info line.
			if(entry.visible == true) {
				itAlert.setImageDrawable(null);
				soldOut.setVisibility(View.GONE);
				itInfo.setVisibility(View.VISIBLE);
			} else {
				itAlert.setImageResource(R.drawable.icon_bg_item_x);
				soldOut.setVisibility(View.VISIBLE);
				itInfo.setVisibility(View.GONE);
			}

			// This replaces the layer set above. An opened mail gets the no-wear layer when in
			// event mode or when its type is not 1. Otherwise the layer is cleared, which also
			// removes the X for non-visible entries.
			if((1 == owner.mode && owner.mail.opened) 
					|| (1 != owner.mail.type && owner.mail.opened)) 
				itAlert.setImageResource(R.drawable.icon_bg_item_nowear);
			else 
				itAlert.setImageDrawable(null);
			
			// The info line is refilled only when the table has an entry for entry.index.
			// Otherwise the row keeps its previous text.
			Bundle2 bll = (Bundle2) GameDataManager.getInstance().getItemInfoTable().get(entry.index);
		if(bll != null) {
			String subtitle = "";
			if(bll.subtitle != null && bll.subtitle.length() != 0)
				subtitle = bll.subtitle + GameUtil.wrapWithSpaces(owner.getHostContext(), R.string.systemui_slush);
			itInfo.setText(subtitle + bll.kind + owner.getStringRes(R.string.cashshop_optionsouljamuse));
		}
			
			// The button shows only for type 1 mail with a visible entry. A new listener is set on
			// each bind, so it always holds the current entry.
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
