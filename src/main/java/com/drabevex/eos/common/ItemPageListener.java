package com.drabevex.eos.common;

import android.widget.BaseAdapter;

import com.drabevex.eos.net.ResultCallback;
import com.drabevex.eos.net.response.ResponseOrderList711;

/** Handler for getting items. */
class ItemPageListener implements ResultCallback {
    /** The bound list view. */
    private final BaseAdapter adapter;

    /** Reference to {@link DataManager}. */
    final DataManager owner;

    /**
     * Constructor of ItemPageListener.
     *
     * @param owner Reference to {@link DataManager}.
     * @param adapter The adapter to display data on.
     */
    ItemPageListener(DataManager owner, BaseAdapter adapter) {
        this.owner = owner;
        this.adapter = adapter;
    }

    @Override
    public void onError() {
    	// itemLoading is cleared on an error as well as when the task ends.
    	owner.itemLoading = false;
    }


    @Override
    public void onSuccess(Object data) {
    	ResponseOrderList711 reply = (ResponseOrderList711) data;
    	// reply.total goes into itemPage and reply.playerId into itemCount. With total 5 and
    	// playerId 2, the next request asks for page 3.
    	owner.itemPage = reply.total;
    	owner.itemCount = reply.playerId;
        owner.itemList.addAll(reply.orders);
        // The adapter must be non-null.
        adapter.notifyDataSetChanged();
        owner.itemLoading = false;
    }


    @Override
    public void onFailure(Object data) {
    	owner.itemLoading = false;
    }

}
