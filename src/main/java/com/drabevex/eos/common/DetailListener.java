package com.drabevex.eos.common;

import android.widget.BaseAdapter;

import com.drabevex.eos.net.ResultCallback;
import com.drabevex.eos.net.response.BattleResponse;

/** Handler for getting the history list. */
class DetailListener implements ResultCallback {
    /** Reference to {@link DataManager}. */
    final DataManager owner;


    /** The bound list view. */
    private final BaseAdapter adapter;

    /**
     * Constructor of DetailListener.
     *
     * @param owner Reference to {@link DataManager}.
     * @param adapter The adapter to display data on.
     */
    DetailListener(DataManager owner, BaseAdapter adapter) {
        this.owner = owner;
    	this.adapter = adapter;
    }

    @Override
    public void onError() {

    }

    @Override
    public void onSuccess(Object data) {
    	BattleResponse reply = (BattleResponse) data;

		// playerId goes into historyCount and turn into historyPage.
		owner.historyCount = reply.playerId;
		owner.historyPage = reply.turn;
		// Replaces the whole list rather than appending a page. The adapter must be non-null.
		owner.historyList.clear();
		owner.historyList.addAll(reply.battles);
		adapter.notifyDataSetChanged();
	}

    @Override
    public void onFailure(Object data) {
    }
}
