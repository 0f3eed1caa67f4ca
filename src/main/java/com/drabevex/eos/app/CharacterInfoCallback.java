/*
 * Fills the search result card of CharacterListFragment from a character lookup reply. When
 * resultCode is 0, it keeps the reply in found and writes level, name, job, status icon, profile
 * and comment into findFriendView, then shows it. Any other code clears found and the level, name,
 * job and comment texts, hides the card and shows an unknown-user toast. createContentView also
 * calls onSuccess with the stored reply, so the card comes back after the view is rebuilt.
 */
package com.drabevex.eos.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.drabevex.eos.R;
import com.drabevex.eos.common.model.Reward;
import com.drabevex.eos.net.ResultCallback;
import com.drabevex.eos.net.response.TransactionResponse;
import com.drabevex.eos.util.GameUtil;
import com.drabevex.eos.view.ProfileImgView;

class CharacterInfoCallback implements ResultCallback
{
	final CharacterListFragment fragment;
	
	CharacterInfoCallback(CharacterListFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onError()
	{
		// nop
	}
	
	@Override
	public void onSuccess(Object data)
	{
		TransactionResponse result = (TransactionResponse)data;
		// found is cleared on any non-zero code, so a failed search also stops an earlier card
		// from being restored later.
		fragment.found = result.resultCode == 0 ? result : null;
		if(result.resultCode == 0)
		{
			// Keeps the found character for the friend request popup. Below, characterLevel fills the
			// level, characterJob the job and onlineStatus the status icon.
			fragment.selectedCharacter = new Reward(result);
			((TextView)fragment.findFriendView.findViewById(R.id.r_chatlistitem_txt_level)).setText(fragment.getString(R.string.systemui_level) + result.characterLevel);
			((TextView)fragment.findFriendView.findViewById(R.id.r_chatlistitem_txt_charctername)).setText(result.accountName);
			((TextView)fragment.findFriendView.findViewById(R.id.r_chatlistitem_txt_characterjob)).setText(GameUtil.getJobNameRes(result.characterJob));
			((ImageView)fragment.findFriendView.findViewById(R.id.r_chatlistitem_btn_state)).setImageResource(GameUtil.getCommunityStatusIcon(result.onlineStatus));
			((ProfileImgView)fragment.findFriendView.findViewById(R.id.r_chatlistitem_img_charcterimg)).bindProfile(0, 
					result.reference, result.accountName);
	
			// A null or empty description shows a placeholder instead; for example, description ""
			// gives the communityinfo_listguildnone text.
			if(result.description == null || result.description.length() == 0)
			{
				((TextView)fragment.findFriendView.findViewById(R.id.r_chatlistitem_txt_comment)).setText(R.string.communityinfo_listguildnone);
			}
			else
			{
				((TextView)fragment.findFriendView.findViewById(R.id.r_chatlistitem_txt_comment)).setText(result.description);
			}

			fragment.findFriendView.setVisibility(View.VISIBLE);
		}
		else
		{
			((TextView)fragment.findFriendView.findViewById(R.id.r_chatlistitem_txt_level)).setText("");
			((TextView)fragment.findFriendView.findViewById(R.id.r_chatlistitem_txt_charctername)).setText("");
			((TextView)fragment.findFriendView.findViewById(R.id.r_chatlistitem_txt_characterjob)).setText("");
			((TextView)fragment.findFriendView.findViewById(R.id.r_chatlistitem_txt_comment)).setText("");
			
			// GONE also removes the card's space from the layout, unlike INVISIBLE.
			fragment.findFriendView.setVisibility(View.GONE);
			Toast.makeText(fragment.getActivity(), fragment.getActivity().getString(R.string.communityinfo_unkownuser), Toast.LENGTH_LONG).show();
		}
	}
	
	@Override
	public void onFailure(Object data)
	{
		// nop
	}
}
