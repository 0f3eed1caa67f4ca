/*
 * Confirm callback for the settle-all popup; onDone calls requestCalculate on the given fragment
 * and returns true.
 */
package com.drabevex.eos.app;

import com.drabevex.eos.dialog.DoneCallback;

/**
 * 정산을 진행할 여부를 결정한다.
 */
class CalculateConfirmListener implements DoneCallback {
	final AuctionMainFragment fragment;
	
	CalculateConfirmListener(AuctionMainFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public boolean onDone(Object arg) {
		fragment.requestCalculate();
		return true;
	}
	
}
