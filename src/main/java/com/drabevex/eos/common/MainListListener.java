package com.drabevex.eos.common;

import android.widget.ArrayAdapter;

import com.drabevex.eos.net.ResultCallback;
import com.drabevex.eos.net.response.PageResponse;

/**
 * This is the load response handler for the next page of the owner list.
 */
class MainListListener implements ResultCallback{
	final DataManager owner;
	private final ArrayAdapter adapter;

	/**
	 * Constructor of MainListListener.
	 * @param owner Reference to {@link DataManager}.
	 * @param adapter The adapter to notify, may be {@code null}.
	 */
	MainListListener(DataManager owner, ArrayAdapter adapter){
		this.owner = owner;
		this.adapter = adapter;
	}

	@Override
	public void onError() {
		// mainLoading is cleared on an error, as well as on success and failure.
		owner.mainLoading = false;
	}

	@Override
	public void onSuccess(Object data) {
		PageResponse reply = (PageResponse) data;
		owner.mainCount = reply.total;
		owner.mainPage = reply.pageNo;
		// Later pages are appended to ownerList, the same list the startup reply fills.
		owner.ownerList.addAll(reply.results);
		// The adapter may be null.
		if(adapter != null) {
			adapter.notifyDataSetChanged();
		}
		owner.mainLoading = false;
	}

	@Override
	public void onFailure(Object data) {
		owner.mainLoading = false;
	}
}
