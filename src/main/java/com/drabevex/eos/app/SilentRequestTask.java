/*
 * A CancelableTask that returns null from createProgressDialog instead of a dialog;
 * CharacterListFragment uses it for the character refresh request.
 */
package com.drabevex.eos.app;

import android.app.ProgressDialog;
import android.content.Context;

import com.drabevex.eos.net.response.MessageBase;
import com.drabevex.eos.net.task.CancelableTask;

class SilentRequestTask extends CancelableTask
{
	final CharacterListFragment fragment;
	
	SilentRequestTask(CharacterListFragment fragment, Context context, MessageBase packet)
	{
		super(context, packet);
		this.fragment = fragment;
	}
	
	@Override
	protected ProgressDialog createProgressDialog()
	{
		return null;
	}
}
