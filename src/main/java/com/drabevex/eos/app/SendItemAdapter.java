/*
 * Builds list rows for the items being sent, reusing a recycled row when one is given. Each row
 * shows the item's image and title, and an info line built from the option card at the item's
 * current index.
 */
package com.drabevex.eos.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabevex.eos.R;
import com.drabevex.eos.common.model.Card;
import com.drabevex.eos.common.model.Deck;
import com.drabevex.eos.util.GameUtil;
import com.drabevex.eos.view.ItemImageView;
import com.drabevex.eos.view.WeakViewAdapter;

import java.util.List;

class SendItemAdapter extends WeakViewAdapter {
	final ItemSendFragment owner;

	public SendItemAdapter(ItemSendFragment owner, Context context, int arrayid, List items) {
		super(context, arrayid, items);
		this.owner = owner;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		RelativeLayout item;

		Deck entry = (Deck) getItem(position);

		// A new row is inflated only when no recycled view is passed in. Otherwise the given row
		// is refilled, so every field must be set on each call.
		if (convertView == null) {
			LayoutInflater vi;
			vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			item = (RelativeLayout) vi.inflate(R.layout.r_cashshophopitem, null);

		} else {
			item = (RelativeLayout) convertView;
		}

		ItemImageView itImg = (ItemImageView) item.findViewById(R.id.r_cashshophope_img);
		TextView itName = (TextView) item.findViewById(R.id.r_cashshophope_name);
		TextView itInfo = (TextView) item.findViewById(R.id.r_cashshophope_info);
		
		itImg.setItemInfo(entry);
		itName.setText(entry.title);

		// The info line comes from the selected card. A non-empty label is followed by the wrapped
		// separator string, then slot2 and the option suffix. With a null or empty label, the line
		// is just slot2 and the suffix.
		Card c = (Card) entry.choices.get(entry.index);
		
		String subtitle = "";
		if(c.label != null && c.label.length() != 0)
			subtitle = c.label + GameUtil.wrapWithSpaces(owner.getActivity(), R.string.systemui_slush);
		
		itInfo.setText(subtitle + c.slot2 + getContext().getString(R.string.cashshop_optionsouljamuse));

		return item;
	}
}
