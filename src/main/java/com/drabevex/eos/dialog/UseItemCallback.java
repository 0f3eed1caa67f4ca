/*
 * Handles the reply to using a lamp item in LampUsePopup. On success it stops the shaking lamp,
 * re-enables the close button and, when an item came back, plays the opening animation and shows
 * the item. It then updates the local lamp list and the user's item pool and rebuilds the screen's
 * content. A disabled reply, an error or a failure each call screen.getResult() instead.
 */
package com.drabevex.eos.dialog;

import android.util.TypedValue;
import android.view.View;

import com.drabevex.eos.common.Item;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.net.ResultCallback;
import com.drabevex.eos.net.response.ResponseItemDetail749;
import com.drabevex.eos.util.GameUtil;
import com.drabevex.eos.util.LogUtil;

class UseItemCallback implements ResultCallback {
	/**
	 * Slot and index of the used lamp in the user's primary pool, used to take one away after a
	 * successful use.
	 */
	private final int slotIndex, itemIndex;
	final LampUsePopup screen;
				
	UseItemCallback(LampUsePopup screen, int slotIndex, int itemIndex){
		this.screen = screen;
		this.slotIndex = slotIndex;
		this.itemIndex = itemIndex;			
	}


	@Override
	public void onError() {
		screen.getResult();
	}

	@Override
	public void onSuccess(Object result) {
		ResponseItemDetail749 response = (ResponseItemDetail749) result;

		// Runs on every successful reply, so the close button is re-enabled even when no item is
		// returned.
		screen.shakeAnim.cancel();
		screen.lampImage.clearAnimation();
		screen.closeButton.setEnabled(true);

		// An enabled reply with a null item only stops the animation; nothing is shown or changed.
		if (response.enabled) {
			if (null != response.item) {
				screen.openAnim.reset();
				screen.ringLight.startAnimation(screen.openAnim);

				Item item = response.item;
				screen.itemName.setText(item.name);

				GameUtil.matchBackgroundSize(screen.itemImage);
				// Converts 44 dp to pixels using the display density, e.g. 88 px at density 2.0.
				int iconsize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, screen.getContext().getResources().getDisplayMetrics());
				screen.itemImage.setItem(item, iconsize, true);

				screen.ringLight.setVisibility(View.VISIBLE);
				screen.itemIcon.setVisibility(View.VISIBLE);
				screen.itemName.setVisibility(View.VISIBLE);
				screen.itemImage.setVisibility(View.VISIBLE);

				Item lamp = screen.lamps.get(0);
				LogUtil.error("useditem.Amount", lamp.count+"");
				LogUtil
				.error("lamps.size1", screen.lamps.size()+"");
				// 램프 목록에서 수량 차감
				if (lamp.count <= 1) {
					screen.lamps.remove(0);
				} 
				// The pool change comes before createContentView so the rebuilt screen reads the
				// updated pool.
				UserDataManager.getInstance().getUserInfo().primaryPool.decrementItem(slotIndex, itemIndex, 1);
				UserDataManager.getInstance().getUserInfo().primaryPool.insertItem(response.item);
				screen.createContentView();
			}
		} else {
			screen.getResult();
		}
	}

	@Override
	public void onFailure(Object result) {
		screen.getResult();
	}
};
