/*
 * Builds list rows for CharacterListFragment from GroupMember entries. Each row is reused from
 * convertView or inflated from r_characteritem, then filled from the member: level text from role,
 * name from memberName and job name from joinedAt. The guild text and state image are always
 * hidden. In list mode the picture is a job icon; in search mode it is a profile bound to the
 * logged-in user's id and title.
 */
package com.drabevex.eos.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabevex.eos.R;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.net.response.GroupMember;
import com.drabevex.eos.util.GameUtil;
import com.drabevex.eos.view.ProfileImgView;
import com.drabevex.eos.view.WeakViewAdapter;

import java.util.List;

/**
 * 캐릭터 리스트 표시 어댑터
 */
class CharacterListAdapter extends WeakViewAdapter
{
	final CharacterListFragment fragment;
	
	public CharacterListAdapter(CharacterListFragment fragment, Context context, int textViewResourceId, List objects)
	{
		super(context, textViewResourceId, objects);
		this.fragment = fragment;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		RelativeLayout v;

		// Recycled rows come back as they were left, so every field below has to be set on each
		// call to overwrite values from an earlier position.
		if(convertView != null)
		{
			v = (RelativeLayout)convertView;
		}
		else
		{
			LayoutInflater vi;
			vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = (RelativeLayout)vi.inflate(R.layout.r_characteritem, null);
		}

		GroupMember info = (GroupMember)getItem(position);
		
		// mode is read for every row, so redrawn rows follow the fragment's current mode.
		if(fragment.mode == CharacterListFragment.MODE_LIST)
		{
			ImageView profileImg = (ImageView)v.findViewById(R.id.r_characteritem_img_charcterimg);
			profileImg.setBackgroundDrawable(null);
			profileImg.setImageResource(GameUtil.getJobIconRes(1, 
					info.joinedAt));
		}
		else
		{
			((ProfileImgView)v.findViewById(R.id.r_characteritem_img_charcterimg)).bindProfile(
					0,
					UserDataManager.getInstance().getLoginId(),
					UserDataManager.getInstance().getUserInfo().title);
		}

		((TextView)v.findViewById(R.id.r_characteritem_txt_characterguild)).setVisibility(View.GONE);
		((TextView)v.findViewById(R.id.r_characteritem_txt_level)).setText(fragment.getResources().getString(R.string.systemui_level) + String.valueOf(info.role));
		((TextView)v.findViewById(R.id.r_characteritem_txt_charctername)).setText(info.memberName);
		((TextView)v.findViewById(R.id.r_characteritem_txt_characterjob)).setText(GameUtil.getJobNameRes(info.joinedAt));
		v.findViewById(R.id.r_characteritem_img_characterstate).setVisibility(View.GONE);

		return v;
	}

}
