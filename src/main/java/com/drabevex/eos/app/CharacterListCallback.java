/*
 * Receives the character list reply for CharacterListFragment. An empty member list shows the
 * no-character text; otherwise the text is hidden and the members are copied into the fragment's
 * list. onError and onFailure change nothing.
 */
package com.drabevex.eos.app;

import android.view.View;

import com.drabevex.eos.net.ResultCallback;
import com.drabevex.eos.net.response.GroupResponse;

// 캐릭터 리스트를 받는 콜백
class CharacterListCallback implements ResultCallback
{
	final CharacterListFragment fragment;
	
	CharacterListCallback(CharacterListFragment fragment)
	{
		this.fragment = fragment;
	}
	
	/**
	 * 캐릭터 리스트가 없다면 캐릭터 없음 텍스트 보여주기
	 */
	@Override
	public void onSuccess(Object object)
	{
		GroupResponse info = (GroupResponse)object;
		if(info.members.size() == 0)
		{
			fragment.noCharacterText.setVisibility(View.VISIBLE);
		}
		else
		{
			fragment.noCharacterText.setVisibility(View.GONE);
			fragment.setCharacterList(info.members);
		}
	}
	
	@Override
	public void onError()
	{
		// nop
	}
	
	@Override
	public void onFailure(Object object)
	{
		// nop
	}
}
