package com.drabevex.eos.common;

import android.widget.BaseAdapter;

import com.drabevex.eos.net.ResultCallback;
import com.drabevex.eos.net.response.ResponseOrderDetailList713;

/** Handler for getting skills. */
class SkillPageListener implements ResultCallback {
    /** The bound list view. */
    private final BaseAdapter adapter;

    /** Reference to {@link DataManager}. */
    final DataManager owner;

    /**
     * Constructor of SkillPageListener.
     *
     * @param owner Reference to {@link DataManager}.
     * @param adapter The adapter to display data on.
     */
    SkillPageListener(DataManager owner, BaseAdapter adapter) {
        this.owner = owner;
        this.adapter = adapter;
    }

    @Override
    public void onError() {
    	// skillLoading is cleared on an error as well as when the task ends.
    	owner.skillLoading = false;
    }


    @Override
    public void onSuccess(Object data) {
    	ResponseOrderDetailList713 reply = (ResponseOrderDetailList713) data;
    	// reply.total goes into skillPage and reply.playerId into skillCount. loadMoreSkills then
    	// asks for page skillCount + 1 while skillPage > skillCount.
    	owner.skillPage = reply.total;
		owner.skillCount = reply.playerId;
        // Skill pages are appended to favoriteList. The adapter must be non-null.
        owner.favoriteList.addAll(reply.orders);
        adapter.notifyDataSetChanged();
        owner.skillLoading = false;
    }

    @Override
    public void onFailure(Object data) {
    	owner.skillLoading = false;
    }

}
