/*
 * Dialog that uses a magic lamp item from the inventory. setup builds the view, collects every
 * inventory item whose level equals lampId, shows their summed count, and enables the open button
 * only when there are lamps and a free slot. Pressing open locks both buttons, shakes the lamp and
 * sends a request for the first inventory item with the lamp's level. UseItemCallback receives the
 * reply, and getResult is the failure path that unlocks the close button and stops the shake.
 */
package com.drabevex.eos.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drabevex.eos.R;
import com.drabevex.eos.common.Item;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.common.model.Bag;
import com.drabevex.eos.net.request.BetSlotMessage;
import com.drabevex.eos.net.response.ResponseItemDetail749;
import com.drabevex.eos.net.task.CancelableTask;
import com.drabevex.eos.util.GameUtil;
import com.drabevex.eos.util.LogUtil;
import com.drabevex.eos.view.ItemImageView;

import java.util.ArrayList;

/**
 * 매직 람프
 * 마법 램프
 */
public class LampUsePopup extends Dialog implements View.OnClickListener {
	/* Fields */
	private int style;
	/**
	 * Compared against Item.level in loadLamps to decide which items count as lamps.
	 */
	private int lampId;

	/* Variables */
	ArrayList<Item> lamps; /* 램프 아이템 */
	/**
	 * Taken from the base layout's background in setup, then started or stopped as window focus
	 * changes.
	 */
	private AnimationDrawable baseAnim;
	private LinearLayout root;

	/* UI */
	private RelativeLayout base; 
	ImageView lampImage; /* 램프 이미지 */
	ImageView ringLight; /* 원형불빛 */
	ImageView itemIcon; /* 아이템 아이콘 */
	TextView itemName; /* 아이템명 */
	ItemImageView itemImage; /* 아이템 이미지 */
	private TextView lampCount; /* 람프 갯수 */
	private Button openButton; /* 램프 열기 */
	Button closeButton;
	Animation openAnim, shakeAnim;

	public LampUsePopup(Context context) {
		super(context);
		lamps = new ArrayList();
	}

	/** 램프의 개수 */
	final void createContentView() {
		LogUtil.error(this, "setLampCnt lamps.size2:" + lamps.size());
		// Sums count over all collected lamps, so stacks of 3 and 2 show 5; loadLamps must have
		// run first.
		int cnt = 0;
		for (Object o : lamps) {
			cnt += ((Item) o).count;
		}
		lampCount.setText(String.valueOf(cnt));
		LogUtil.error(this, "setLampCnt:" + cnt);
		/* 인벤토리에 빈칸이 없거나 램프가 없으면 비활성화 */
		if (UserDataManager.getInstance().getUserInfo().primaryPool
				.countEmptySlots() < 1) {
			// A full inventory disables open even when lamps remain.
			openButton.setEnabled(false);
		} else if (cnt == 0) {
			openButton.setEnabled(false);
		} else { /* 아니면 풀림 */
			openButton.setEnabled(true);
		}
	}

	/** 램프 사용 실패 처리 */
	final void getResult() {
		// Only close is re-enabled; open stays disabled after a failure.
		closeButton.setEnabled(true);
		shakeAnim.cancel();
		lampImage.clearAnimation();
		Toast.makeText(getContext(), R.string.inventoryinfo_maigc_fail, Toast.LENGTH_SHORT).show();
	}

	private void useLamp(int rosterIndex, int slot) {
		// UseItemCallback gets the same roster index and slot as the request.
		CancelableTask itemTask = new NoProgressTask(this, getOwnerActivity(), new ResponseItemDetail749());
		itemTask.setListener(new UseItemCallback(this, rosterIndex, slot));
		itemTask.execute(new BetSlotMessage(rosterIndex, slot).toJsonString());
	}

	/**
	 * 모든 람프 가져오기
	 * 인벤토리 디렉토리 안에 램프리스트 가져오기
	 */
	private void loadLamps() {
		Item info;
		// Visits each bag by key in the pool's SparseArray and skips null entries.
		SparseArray rosters = UserDataManager.getInstance().getUserInfo().primaryPool.getItems();
		for (int i = 0; i < rosters.size(); i++) {
			Bag roster = (Bag) rosters.get(rosters.keyAt(i));
			for (Item o : (ArrayList<Item>) roster.getItems()) {
				info = o;
				if (info != null) {
					if (info.level == lampId) {
						lamps.add(info);
						LogUtil.error("makeLamplist info.Amount", info.count + ":;");
					}
				}
			}
		}
	}

	private void useMatchingLamp() {
		// Expects lamps to hold at least one item. Only its level is used, and the inventory is
		// searched again for the first item with that level.
		Item lamp = lamps.get(0);
		Item invenitem;
		SparseArray rosters = UserDataManager.getInstance().getUserInfo().primaryPool.getItems();
		for (int i = 0; i < rosters.size(); i++) {
			Bag roster = (Bag) rosters.get(rosters.keyAt(i));
			for (Item o : (ArrayList<Item>) roster.getItems()) {
				invenitem = o;
				if (invenitem != null) {
					if (invenitem.level == lamp.level) {
						// roster.level is passed as the roster index, and the return means at most
						// one request per click.
						useLamp(roster.level, invenitem.slot);
						return;
					}
				}
			}
		}
	}

	public LampUsePopup setup(int style, int lampId) {
		this.style = style;
		this.lampId = lampId;

		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		root = (LinearLayout) inflater.inflate(R.layout.p_lampuse, null);
		/* 아이템 람프 */
		base = (RelativeLayout) root.findViewById(R.id.lampusepopup_ly_base);
		lampImage = (ImageView) root.findViewById(R.id.lampusepopup_img_lamp);
		ringLight = (ImageView) root.findViewById(R.id.lampusepopup_img_ringlight); /* 로딩불빛 */
		itemIcon = (ImageView) root.findViewById(R.id.lampusepopup_img_item);
		itemName = (TextView) root.findViewById(R.id.lampusepopup_txt_itemname);
		itemImage = (ItemImageView) root.findViewById(R.id.lampusepopup_img_itemimg); /* 아이템사진 */

		GameUtil.matchBackgroundSize(base); /* 배경 크기에 맞추기 */
		lampCount = (TextView) root.findViewById(R.id.lampusepopup_txt_lampcnt); /* 갯수 */
		openButton = (Button) root.findViewById(R.id.lampusepopup_btn_open);
		closeButton = (Button) root.findViewById(R.id.lampusepopup_btn_close);

		openButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);

		/* setting for dialog */
		setContentView(root);
		Window window = getWindow();
		window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		// Back cannot close this dialog; the only way out is the close button, which open disables
		// during a request.
		setCancelable(false);

		/* 아이템들을 로딩하여 램프 업데이트 */
		loadLamps();
		// Runs after loadLamps because the count and button state come from lamps.
		createContentView();

		/* 애니메이션 */
		baseAnim = (AnimationDrawable) base.getBackground(); /* 불빛 애니메이션 */
		openAnim = AnimationUtils.loadAnimation(getContext(), R.anim.lampusepopup_openlight); /* 열었을때 */
		shakeAnim = AnimationUtils.loadAnimation(getContext(), R.anim.shake); /* 램프 흔들기 */
		// The shake repeats until getResult cancels it.
		shakeAnim.setRepeatCount(Animation.INFINITE);
		shakeAnim.setRepeatMode(Animation.RESTART);

		/* style setting */
		if (this.style == 2) {
			// Style 2 picks the alternate lamp and background art; every other value gets the
			// default.
			root.setBackgroundResource(R.drawable.popup_petl_all_bg); /* 아이템램프 배경 */
			lampImage.setBackgroundResource(R.drawable.popup_petl_lamp); /* 아이템램프 */
		} else {
			root.setBackgroundResource(R.drawable.popup_ml_all_bg);
			lampImage.setBackgroundResource(R.drawable.popup_ml_lamp);
		}

		return this;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lampusepopup_btn_open: /* 램프 열기 */
			// Free slots are checked again here, since the inventory may have changed after setup.
			if (UserDataManager.getInstance().getUserInfo()
					.primaryPool.countEmptySlots() > 0) {
				/* 애니메이션 움직임 */
				openAnim.cancel();
				ringLight.clearAnimation();
				ringLight.setVisibility(View.GONE);

				/* 아이템 표시 숨김 */
				itemIcon.setVisibility(View.INVISIBLE);
				itemName.setVisibility(View.GONE);
				itemImage.setVisibility(View.INVISIBLE);

				/* 비활성화 */
				openButton.setEnabled(false);
				// Both buttons stay locked while the request runs, so the dialog cannot be closed
				// or send a second request until something re-enables them.
				closeButton.setEnabled(false);
				shakeAnim.reset();
				lampImage.startAnimation(shakeAnim);

				/* 람프 사용 */
				useMatchingLamp();
			} else {
				Toast.makeText(getContext(), R.string.inventoryinfo_allbagfull, Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.lampusepopup_btn_close: /* 닫기 */
			dismiss();
			break;
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// baseAnim is set in setup, so setup has to run before the dialog first gains focus.
		if (hasFocus) {
			baseAnim.start();
		} else {
			baseAnim.stop();
		}
	}
}
