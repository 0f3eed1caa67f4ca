/*
 * Receives the own character's item list from OwnEquipmentLoadTask and stores it on the fragment.
 * It then recomputes two rates on the shared user GameState from each item's slot and flag, and
 * fills the fragment's equipment and avatar views. onError and onFailure do nothing.
 */
package com.drabevex.eos.app;

import com.drabevex.eos.common.Item;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.net.ResultCallback;

import java.util.ArrayList;

class CharaterInfoLoadListener implements ResultCallback {
	final CharaterInfoFragment owner;

	CharaterInfoLoadListener(CharaterInfoFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onError() {
	}

	@Override
	public void onSuccess(Object result) {
        com.drabevex.eos.common.model.GameState gameState = UserDataManager.getInstance().getUserInfo();
		// Both rates start at 80. Each item subtracts a slot-dependent amount, from dodgeRate if
		// flagged and otherwise from critRate; slot 6 and slots above 13 subtract nothing.
		// Example: a flagged slot-0 item and an unflagged slot-3 item give dodgeRate 70 and
		// critRate 74.
		gameState.critRate = 80;
		gameState.dodgeRate = 80;
		owner.equipments = ((com.drabevex.eos.net.response.ItemListResponse2) result).getItems();
		
		for(Item item : (ArrayList<Item>) owner.equipments){
			switch(item.slot){
			case 0:
				if(item.flagged) 
					gameState.dodgeRate-=10;
				else 
					gameState.critRate-=10;
				break;
			case 1:	
			case 2:	
			case 3:	
			case 4:	
			case 5:
				if(item.flagged) gameState.dodgeRate-=6;
				else gameState.critRate-=6;
				break;
			case 7:	
			case 8:	
			case 9:	
			case 10:	
			case 11:
				if(item.flagged) gameState.dodgeRate-=2;
				else gameState.critRate-=2;
				break;
			case 12:
				if(item.flagged) gameState.dodgeRate-=6;
				else gameState.critRate-=6;
				break;
			case 13:
				if(item.flagged) gameState.dodgeRate-=4;
				else gameState.critRate-=4;
				break;
			}
		}
		
		// Items only lower the rates, so 80 means no item counted toward that rate, and it becomes
		// 100.
		if(gameState.critRate == 80)
			gameState.critRate = 100;
		if(gameState.dodgeRate == 80)
			gameState.dodgeRate = 100;
		
		owner.equipmentView.setCharacterItems(UserDataManager.getInstance().getUserInfo(), owner.equipments);
		owner.avatarInfoView.setAvatarInfo(UserDataManager.getInstance().getUserInfo(), owner.equipments);
	}

	@Override
	public void onFailure(Object result) {
	}
}
