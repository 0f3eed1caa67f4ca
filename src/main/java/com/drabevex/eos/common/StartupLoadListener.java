package com.drabevex.eos.common;

import com.drabevex.eos.net.ResultCallback;
import com.drabevex.eos.net.response.SessionStateMessage;

/**
 * This is the load response handler for the owner list.
 */
class StartupLoadListener implements ResultCallback {
	final DataManager owner;

	/**
	 * Constructor of StartupLoadListener.
	 * @param owner Reference to {@link DataManager}.
	 */
	StartupLoadListener(DataManager owner){
		this.owner = owner;
	}
	@Override
    public void onError() {

	}

	@Override
    public void onSuccess(Object data) {
    	SessionStateMessage reply = (SessionStateMessage) data;
    	// Seeds main paging from this reply. Later pages come through MainListListener.
    	owner.mainPage = reply.pageNo;
		owner.mainCount = reply.total;
		// Needs user info to be present when the reply arrives.
		UserDataManager.getInstance().getUserInfo().soulJams = reply.maxCount;
		owner.ownerList.addAll(reply.results);
    }

	@Override
    public void onFailure(Object data) {
    }
}
