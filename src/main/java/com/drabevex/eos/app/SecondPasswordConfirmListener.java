/*
 * Runs when the second password dialog completes and changes to the chosen character. The
 * fragment's worldId and serverName are read at that moment, not when the listener is built.
 */
package com.drabevex.eos.app;

import com.drabevex.eos.dialog.DoneCallback;

class SecondPasswordConfirmListener implements DoneCallback
{
	final CharacterListFragment fragment;
	private final int characterId;
	
	SecondPasswordConfirmListener(CharacterListFragment fragment, int characterId)
	{
		this.fragment = fragment;
		this.characterId = characterId;
	}
	
	@Override
	public boolean onDone(Object data)
	{
		((MainActivity)fragment.getActivity()).changeCharacter(fragment.worldId,
				characterId, fragment.serverName);
		return true;
	}
}
