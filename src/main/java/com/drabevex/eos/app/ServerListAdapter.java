/*
 * Builds server list rows whose main text is the name followed by the detail in spaced
 * parentheses, so name A and detail B give "A ( B )". Servers in state 4 get the darkbrown4 colour
 * and a visible state label, and all others get darkbrown with the label hidden.
 */
package com.drabevex.eos.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabevex.eos.R;
import com.drabevex.eos.net.response.RecordItem;
import com.drabevex.eos.view.WeakViewAdapter;

import java.util.List;

class ServerListAdapter extends WeakViewAdapter {
  final ServerListFragment owner;

  public ServerListAdapter(ServerListFragment serverlistFragment, Context context, int i, List list) {
    super(context, i, list);
    owner = serverlistFragment;
  }

  @Override
  public View getView(int itemIndex, View view, ViewGroup viewgroup) {
    RelativeLayout relativelayout;
    // Recycled rows are reused, and both branches below set the colour and the visibility, so a
    // row reused from a state-4 server is reset.
    if (view == null) {
      LayoutInflater layoutinflater = (LayoutInflater) getContext().getSystemService("layout_inflater");
      relativelayout = (RelativeLayout) layoutinflater.inflate(R.layout.r_serverelement, null);
    } else {
      relativelayout = (RelativeLayout) view;
    }
    TextView textview = (TextView) relativelayout.findViewById(R.id.serverlist_txt_serverinfo);
    TextView textview1 = (TextView) relativelayout.findViewById(R.id.serverlist_txt_serverstate);
    RecordItem item = (RecordItem) getItem(itemIndex);
    StringBuilder stringbuilder = new StringBuilder();
    StringBuilder stringbuilder1 = stringbuilder.append(item.name).append(" ( ").append(item.detail).append(" )");
    String s1 = stringbuilder1.toString();
    // State 4 is the same value that ServerListFragment refuses to open on tap.
    if (4 == item.state) {
      textview.setTextColor(owner.getResources().getColor(R.color.darkbrown4));
      textview1.setVisibility(View.VISIBLE);
    } else {
      textview.setTextColor(owner.getResources().getColor(R.color.darkbrown));
      textview1.setVisibility(View.GONE);
    }
    textview.setText(s1);
    return relativelayout;
  }
}
