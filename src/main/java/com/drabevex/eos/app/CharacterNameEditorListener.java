/*
 * Sends a character lookup with the field's text when the keyboard's done action fires, then
 * clears the field; other actions are ignored.
 */
package com.drabevex.eos.app;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class CharacterNameEditorListener implements TextView.OnEditorActionListener
{
	final CharacterListFragment fragment;
	
	CharacterNameEditorListener(CharacterListFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event)
	{
		switch(actionId)
		{
			case EditorInfo.IME_ACTION_DONE:
				fragment.requestCharacterInfo(view.getText().toString());
				view.setText("");
				break;
		}
		// Returning false leaves the action to the default handling as well.
		return false;
	}
}
