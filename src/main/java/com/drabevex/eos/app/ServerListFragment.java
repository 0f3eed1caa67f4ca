/*
 * Screen that lists servers in a ListView built in code and opens the character list for the
 * chosen server. The list starts with no adapter. loadServers runs on the first resume only, and
 * ServerListRequestCallback sets the adapter when the response arrives.
 */
package com.drabevex.eos.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.drabevex.eos.R;
import com.drabevex.eos.common.FragmentNavigator;
import com.drabevex.eos.net.request.LogoutMessage;
import com.drabevex.eos.net.response.RecordItem;
import com.drabevex.eos.net.response.RecordListMessage;
import com.drabevex.eos.net.task.CancelableTask;
import com.drabevex.eos.view.TopTitleView;

public class ServerListFragment extends BaseFragment implements AdapterView.OnItemClickListener {

  ListView listView;

  /**
   * Sends a LogoutMessage JSON body and parses the reply as a RecordListMessage;
   * ServerListRequestCallback handles the result.
   */
  private void loadServers() {
    CancelableTask task = new CancelableTask(getActivity(), new RecordListMessage());
    task.setListener(new ServerListRequestCallback(this));
    task.execute(new String[] {new LogoutMessage().toJsonString()});
  }

  @Override
  protected ViewGroup createContentView(LayoutInflater inflater) {
    listView = new ListView(getActivity());
    listView.setBackgroundResource(R.drawable.paper_bg_h792);

    // The temp colour serves as both cache hint and selector, and dividers and fading edges are
    // turned off.
    listView.setCacheColorHint(getResources().getColor(R.color.temp));
    listView.setSelector(R.color.temp);
    listView.setDivider(null);
    listView.setFadingEdgeLength(0);
    listView.setOnItemClickListener(this);

    ((MainActivity) this.getActivity()).refreshBottomControl();

    return listView;
  }

  @Override
  protected TopTitleView configureTitle(TopTitleView titleView) {
    titleView.setTitleName(R.string.servierlist_title);

    return titleView;
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    RecordItem record = (RecordItem) parent.getItemAtPosition(position);
    // state 4 marks a server that cannot be entered
    if (4 != record.state) {
      CharacterListFragment fragment = new CharacterListFragment();
      // The chosen server's id and name are handed to the character list before it is pushed.
      fragment.setServerInfo(record.serverId, record.name);
      FragmentNavigator.getInstance().pushFragment(getActivity(), fragment);
    }
  }

  @Override
  public void onFirstResume() {
    super.onFirstResume();
    loadServers();
  }

}
