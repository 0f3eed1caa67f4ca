package com.drabevex.eos.common;

import android.widget.BaseAdapter;

import com.drabevex.eos.net.ResultCallback;
import com.drabevex.eos.net.response.ResponseEventList725;

/** Handler for getting the reward list. */
class SkillDetailListener implements ResultCallback {
    /** Reference to {@link DataManager}. */
    final DataManager owner;


    /** The bound list view. */
    private final BaseAdapter adapter;

    /**
     * Constructor of SkillDetailListener.
     *
     * @param owner Reference to {@link DataManager}.
     * @param adapter The adapter to display data on.
     */
    SkillDetailListener(DataManager owner, BaseAdapter adapter) {
        this.owner = owner;
    	this.adapter = adapter;
    }

    @Override
    public void onError() {

    }

    @Override
    public void onSuccess(Object data) {
    	ResponseEventList725 reply = (ResponseEventList725) data;

		// playerId goes into rewardCount and total into rewardPage.
		owner.rewardCount = reply.playerId;
		owner.rewardPage = reply.total;
		// Replaces the whole list rather than appending a page. The adapter must be non-null.
		owner.rewardList.clear();
		owner.rewardList.addAll(reply.events);
		adapter.notifyDataSetChanged();
	}

    @Override
    public void onFailure(Object data) {
    }
}
