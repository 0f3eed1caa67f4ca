/*
 * Enters the world with the stored character id once the refresh request succeeds. Error and
 * failure replies do nothing, so the user stays on the list.
 */
package com.drabevex.eos.app;

import com.drabevex.eos.net.ResultCallback;

class CharacterSelectCallback implements ResultCallback
{
	final CharacterListFragment fragment;
	private final int characterId;
	
	CharacterSelectCallback(CharacterListFragment fragment, int characterId)
	{
		this.fragment = fragment;
		this.characterId = characterId;
	}
	
	@Override
	public void onError()
	{
		// nop
	}
	
	@Override
	public void onSuccess(Object data)
	{
		fragment.enterWorld(characterId);
	}
	
	@Override
	public void onFailure(Object data)
	{
		// nop
	}
}
