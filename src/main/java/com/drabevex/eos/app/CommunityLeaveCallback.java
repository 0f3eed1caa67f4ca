/*
 * Completes the ping sent by CommunityLeaveDialog.onDismissed, reaching the activity through the
 * dialog's fragment. All three outcomes run identical steps, so an error or failure closes the
 * screen just as a success does.
 */
package com.drabevex.eos.app;

import android.support.v4.app.Fragment;

import com.drabevex.eos.common.FragmentNavigator;
import com.drabevex.eos.net.ResultCallback;

/**
 * onError, onSuccess and onFailure each mark pending type 2 on the community screen, when it is
 * found, and then go back.
 */
class CommunityLeaveCallback implements ResultCallback
{
	final CommunityLeaveDialog dialog;
	
	CommunityLeaveCallback(CommunityLeaveDialog dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public void onError()
	{
		// The lookup uses the plain tag "CommunityFragment". When no fragment has it, the pending
		// type is skipped, but the back press still happens.
		Fragment fragment = FragmentNavigator.getInstance().findFragment(dialog.fragment.getActivity(), "CommunityFragment");
		if(fragment != null)
		{
			((CommunityFragment)fragment).setPendingType(2);
		}
		dialog.fragment.getActivity().onBackPressed();
	}
	
	@Override
	public void onSuccess(Object data)
	{
		Fragment fragment = FragmentNavigator.getInstance().findFragment(dialog.fragment.getActivity(), "CommunityFragment");
		if(fragment != null)
		{
			((CommunityFragment)fragment).setPendingType(2);
		}
		dialog.fragment.getActivity().onBackPressed();
	}
	
	@Override
	public void onFailure(Object data)
	{
		Fragment fragment = FragmentNavigator.getInstance().findFragment(dialog.fragment.getActivity(), "CommunityFragment");
		if(fragment != null)
		{
			((CommunityFragment)fragment).setPendingType(2);
		}
		dialog.fragment.getActivity().onBackPressed();
	}
}
