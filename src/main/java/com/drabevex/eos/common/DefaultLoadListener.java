package com.drabevex.eos.common;

import com.drabevex.eos.common.model.ShopItem;
import com.drabevex.eos.net.ResultCallback;
import com.drabevex.eos.net.response.BatchEntry;
import com.drabevex.eos.net.response.ResponseBatchList705;

/**
 * This is the load response handler for when main items are loaded at the start.
 */
class DefaultLoadListener implements ResultCallback{
	final DataManager owner;

	/**
	 * Constructor of DefaultLoadListener.
	 * @param owner Reference to {@link DataManager}.
	 */
	DefaultLoadListener(DataManager owner){
		this.owner = owner;
	}
	@Override
    public void onError() {

	}

	@Override
    public void onSuccess(Object data) {
    	ResponseBatchList705 reply = (ResponseBatchList705) data;
		// The best score is updated even when no entries match.
		UserDataManager.getInstance().getUserInfo().cash = reply.batchId;
    	// rebuild the main list and the slot list
		owner.mainList.clear();
		owner.resetSlots();

		// Main entries are added only when the user manager is enabled. Slots below are filled
		// regardless.
		if(UserDataManager.getInstance().e1Enabled){
	        ShopItem galaxy;
	    	for(BatchEntry building : reply.entries){
	    		galaxy = (ShopItem) GameDataManager.getInstance().getItemTable().get(building.id);
	    		if(galaxy != null){
	    			// Copied so the per-entry time does not change the shared catalog item.
	    			galaxy = galaxy.copy();
	    			galaxy.startTime = building.time;
	    			owner.mainList.add(galaxy);
	    		}
	    	}
		}


		// i counts only matched ids, so filled slots are packed from index 0 with no gaps.
		// slotList.set needs i below 15.
		int i = 0;
		for(BatchEntry hsGalaxy : reply.extraEntries){
			ShopItem galaxy = (ShopItem) GameDataManager.getInstance().getItemTable().get(hsGalaxy.id);
			if(galaxy != null){
				galaxy = galaxy.copy();
				galaxy.endTime = hsGalaxy.value;
				owner.slotList.set(i, galaxy);
				i++;
			}
		}
    }

	@Override
    public void onFailure(Object data) {
    }
}
