/*
 * A profile popup for CharacterListFragment. Whenever it is dismissed, it sends a ping through
 * ListLoadTask and lets CommunityLeaveCallback go back once a reply, error or failure arrives.
 */
package com.drabevex.eos.app;

import android.content.Context;

import com.drabevex.eos.dialog.ProfilePopup;
import com.drabevex.eos.net.request.PingPacket;
import com.drabevex.eos.net.task.ListLoadTask;

class CommunityLeaveDialog extends ProfilePopup
{
	final CharacterListFragment fragment;
	
	CommunityLeaveDialog(CharacterListFragment fragment, Context context)
	{
		super(context);
		this.fragment = fragment;
	}
	
	@Override
	public void onDismissed()
	{
		ListLoadTask task = new ListLoadTask(fragment.getActivity());
		task.setListener(new CommunityLeaveCallback(this));
		task.execute(new PingPacket().toJsonString())
		;
	}
}
