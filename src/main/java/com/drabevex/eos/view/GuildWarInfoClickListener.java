/*
 * On click, opens a new chat fragment through the fragment navigator. The fragment is loaded with
 * the stored messages of chat type 4 and an empty second array, using the info view's context.
 */
package com.drabevex.eos.view;

import android.view.View;

import com.drabevex.eos.app.ChattingFragment;
import com.drabevex.eos.common.FragmentNavigator;
import com.drabevex.eos.net.task.ChatManager;

class GuildWarInfoClickListener implements View.OnClickListener {
  final GuildWarInfoView info;

  GuildWarInfoClickListener(GuildWarInfoView info) {
    this.info = info;
  }

  @Override
  public void onClick(View v) {
    ChattingFragment chatView = new ChattingFragment();
    chatView.setChatList(ChatManager.getInstance(info.getContext()).loadMessagesByChatType(new int[]{4}), new String[0]);
    FragmentNavigator.getInstance().showFragment(info.getContext(), chatView);
  }
}
