/*
 * Adapter that shows each ServerConfig as a FriendGuildItemView, creating a new view only when no
 * recycled one is given.
 */
package com.drabevex.eos.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.drabevex.eos.common.model.ServerConfig;

import java.util.List;

class GuildWarFriendAdapter extends WeakViewAdapter {
  final GuildWarInfoView info;

  public GuildWarFriendAdapter(GuildWarInfoView info, Context context, List objects) {
    super(context, 0, objects);
    this.info = info;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    final FriendGuildItemView itemView;
    if (convertView == null) {
      itemView = new FriendGuildItemView(getContext());
    } else {
      // Recycled views must be FriendGuildItemView, the only type this adapter creates;
      // setFriendGuildInfo overwrites all their fields.
      itemView = (FriendGuildItemView) convertView;
    }

    itemView.setFriendGuildInfo((ServerConfig) getItem(position));
    return itemView;
  }
}
