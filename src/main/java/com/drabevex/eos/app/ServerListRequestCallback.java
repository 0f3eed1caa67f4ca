package com.drabevex.eos.app;

import com.drabevex.eos.net.ResultCallback;
import com.drabevex.eos.net.response.RecordItem;
import com.drabevex.eos.net.response.RecordListMessage;

/**
 * Fills the server list. A failure and an error do nothing, so the list stays empty.
 */
class ServerListRequestCallback implements ResultCallback {
  final ServerListFragment owner;

  ServerListRequestCallback(ServerListFragment serverlistFragment) {
    owner = serverlistFragment;
  }

  @Override
  public void onFailure(Object obj) {}

  @Override
  public void onError() {}

  @Override
  public void onSuccess(Object obj) {
    RecordListMessage responseMessage = (RecordListMessage) obj;
    // servers without a name are shown by their id
    for (int i = 0; i < responseMessage.records.size(); i++) {
      RecordItem record = (RecordItem) responseMessage.records.get(i);
      // Whitespace-only names count as blank too: "  " with serverId 7 becomes "7".
      if ((record.name == null) || (record.name.trim().length() == 0)) {
        record.name = String.valueOf(record.serverId);
      }
    }

    // A new adapter on each success replaces any earlier list.
    owner.listView.setAdapter(new ServerListAdapter(owner, owner.getActivity(), 0,
        responseMessage.records));
  }
}
